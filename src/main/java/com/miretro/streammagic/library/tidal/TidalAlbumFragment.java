/*
 * Shows one TIDAL album: a header with cover, title and artist, and its track list filled page by
 * page by TidalAlbumPresenter. On each resume a fresh adapter is attached and the presenter
 * registered, which starts loading and subscribes to the adapter's track click streams and the
 * header button's clicks. The presenter routes those clicks back here to playTrack, queueTrack or
 * queueContainer. playTrack sends a play-from-here request to the associated unit when one exists,
 * otherwise it falls back to the same queue sheet as queueTrack. The hosting context must
 * implement SnackbarHostInterface and INowPlayingCallback.
 */
package com.miretro.streammagic.library.tidal;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.miretro.streammagic.R;
import com.miretro.streammagic.home.INowPlayingCallback;
import com.miretro.streammagic.home.SnackbarHostInterface;
import com.miretro.streammagic.library.tidal.common.TidalBaseFragment;
import com.miretro.streammagic.library.tidal.favorites.TidalFavoriteIds;
import com.miretro.streammagic.library.tidal.model.TidalContainer;
import com.miretro.streammagic.library.tidal.playto.TidalPlayToDeviceFragment;
import com.miretro.streammagic.smoip.model.request.QueueAddRequest;
import com.miretro.streammagic.streammagichome.StreamMagicHome;
import com.miretro.streammagic.tidal.TidalClientControlPoint;
import com.miretro.streammagic.tidal.TidalSession;
import com.miretro.streammagic.tidal.model.Album;
import com.miretro.streammagic.tidal.model.AlbumImageURL;
import com.miretro.streammagic.tidal.model.Track;
import com.miretro.streammagic.utils.Log;
import com.google.android.material.snackbar.Snackbar;
import com.jakewharton.rxbinding3.view.RxView;
import com.squareup.picasso.Picasso;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.Locale;

/**
 * This is where all of the TIDAL albums tracks are shown.
 */
public class TidalAlbumFragment extends TidalBaseFragment implements TidalAlbumPresenter.View {
    /**
     * Bundle key under which newInstance stores the album and onCreate reads it back.
     */
    private static final String ALBUM = "tidal_album";
    private static final String TAG = "TAF";

    /**
     * Read from the arguments in onCreate; onCreateView, playTrack, queueContainer and queueTrack
     * all use it.
     */
    private Album album;
    private TidalAlbumPresenter presenter;
    /**
     * Replaced on every resume; the presenter's click streams come from whichever adapter is
     * current when register runs.
     */
    private TidalAlbumTracksAdapter tracksAdapter;
    /**
     * Its clicks become the onContainerAddToQueue stream.
     */
    private ImageButton containerButton;
    private SnackbarHostInterface snackbarHostInterface;
    private INowPlayingCallback nowPlayingCallback;
    /**
     * Holds play requests; clear in onPause disposes them but leaves the container usable for the
     * next resume.
     */
    private CompositeDisposable compositeDisposable = new CompositeDisposable();

    /**
     * The standard constructor for this fragment, requiring a <code>Album</code> to
     * display the tracks of. Creates and returns a new fragment.
     * @param album The <code>Album</code> for which the <code>Track</code> are to be displayed.
     * @return The new <code>Fragment</code>.
     */
    public static Fragment newInstance(Album album) {
        Bundle bundle = new Bundle();
        // Stored as fragment arguments, which Android keeps when the fragment is recreated.
        bundle.putSerializable(ALBUM, album);

        Fragment fragment = new TidalAlbumFragment();
        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        // Created here as well so onCreateView has an adapter to attach before the first onResume.
        tracksAdapter = new TidalAlbumTracksAdapter();
        if (getArguments() != null) {
            album = (Album) getArguments().getSerializable(ALBUM);
        }
        // Without an album the id falls back to 0; an album id of 12345 gives the path
        // "albums/12345". Locale.ROOT keeps the digits ASCII whatever the device locale.
        Integer id = (album != null) ? album.getId() : Integer.valueOf(0);
        presenter = new TidalAlbumPresenter(
            TidalClientControlPoint.getInstance(),
            String.format(Locale.ROOT, "%s/%d", "albums", id)
        );
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Both host interfaces are checked at attach time, so a host lacking either fails at once
        // with ClassCastException.
        if (context instanceof SnackbarHostInterface) {
            snackbarHostInterface = (SnackbarHostInterface) context;
        } else {
            throw new ClassCastException(context.toString()
                    + " must implement SnackbarHostInterface");
        }
        if (context instanceof INowPlayingCallback) {
            nowPlayingCallback = (INowPlayingCallback) context;
        } else {
            throw new ClassCastException(context.toString()
                    + " must implement INowPlayingCallback");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registering starts loading tracks and subscribes to the click streams; unregister in
        // onPause drops them. The list starts empty each time, since loading begins again from the start.
        tracksAdapter = new TidalAlbumTracksAdapter();
        // The fresh adapter must be attached before register, because register subscribes to this
        // adapter's streams and the loaded pages are added to it.
        if (getView() != null) {
            RecyclerView recyclerView = getView().findViewById(R.id.tidal_tracks_recyclerview);
            recyclerView.setAdapter(tracksAdapter);
        }
        presenter.register(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        // The presenter is unregistered first, then pending play requests are disposed, so no
        // result reaches the view while paused.
        presenter.unregister();
        compositeDisposable.clear();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_tidal_playlist, container, false);

        // Assigned to inherited fields.
        loadingProgressBar = v.findViewById(R.id.tidal_tracks_load_progressbar);
        emptyView = v.findViewById(R.id.tidal_tracks_content_empty_textview);
        ImageView thumbnail = v.findViewById(R.id.album_album_thumbnail);
        TextView title = v.findViewById(R.id.album_album_title);
        TextView artist = v.findViewById(R.id.album_album_artist);
        containerButton = v.findViewById(R.id.album_header_menu_button);

        RecyclerView recyclerView = v.findViewById(R.id.tidal_tracks_recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(tracksAdapter);
        // Each touch is forwarded to fragmentTouchListener; returning false leaves the event
        // unconsumed so the list still scrolls and handles item clicks.
        recyclerView.setOnTouchListener((view, event) -> {
            fragmentTouchListener.onFragmentTouch(event);
            return false;
        });

        artist.setText(TidalUtils.getAlbumArtist(album));
        title.setText(album.getTitle());
        // The placeholder shows until the cover loads; fit defers loading until the thumbnail has
        // been measured.
        Picasso.get().load(AlbumImageURL.get(album.getCover()))
                .fit()
                .centerInside()
                .placeholder(R.drawable.ic_tidal_tracks)
                .into(thumbnail);


        return v;
    }

    @Override
    public void addContents(List<Track> items) {
        // Appends one page; pages arrive in order from the presenter.
        tracksAdapter.addContents(items);
    }

    @Override
    public Observable<Track> trackSelected() {
        return tracksAdapter.onTrackSelected();
    }

    @Override
    public Observable<Track> onTrackAddToQueue() {
        return tracksAdapter.onTrackQueue();
    }

    @Override
    public Observable onContainerAddToQueue() {
        // Emits once per click of the header menu button; the presenter only uses the event, not
        // its value.
        return RxView.clicks(containerButton);
    }

    @Override
    public void playTrack(Track track) {
        // With no associated unit there is nowhere to send the request, so the track opens the
        // queue sheet instead.
        if (StreamMagicHome.Companion.getAssociatedUnit().getUnit() != null) {
            // Asks the unit to play the album from this track, identified by track id, album type
            // and album id, with the current TIDAL access token; the request runs on an io thread
            // and its result is handled on the main thread.
            compositeDisposable.add(StreamMagicHome.Companion.getAssociatedUnit().getUnit().getHttpControlPoint()
                    .getApi()
                    .queueAddService(
                            QueueAddRequest.Action.PLAY_FROM_HERE.getValue(),
                            String.valueOf(track.getId()),
                            QueueAddRequest.Type.TIDAL_ALBUM.getValue(),
                            String.valueOf(album.getId()),
                            TidalSession.getInstance().getAccessToken(),
                            null
                    )
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                            responseBody -> {
                                // Success only shows a snackbar; failures are only logged.
                                showEnqueueVisual(track.getTitle());
                            },
                            e -> Log.crashLog(TAG, "onError PlayNow")
                    ));
        } else {
            queueTrack(track);
        }
    }

    @Override
    public void queueContainer() {
        boolean isFavourite = TidalFavoriteIds.getInstance().isFavoriteAlbum(album.getId());
        // The favourite menu offers removal when the album is already a favourite and adding
        // otherwise.
        int menuRes = isFavourite ? R.menu.tidal_remove_fav_menu : R.menu.tidal_add_fav_menu;
        // The sheet's tag carries the album id, for example "TIDAL:ALBUM:12345".
        TidalPlayToDeviceFragment.Companion.newInstance(
                album.getTitle(),
                TidalUtils.getAlbumArtist(album),
                AlbumImageURL.get(album.getCover()),
                album,
                R.menu.album_add_to_queue_menu,
                menuRes
        ).show(getChildFragmentManager(), "TIDAL:ALBUM:" + album.getId());
    }

    @Override
    public void queueTrack(Track track) {
        boolean isFavourite = TidalFavoriteIds.getInstance().isFavoriteTrack(track.getId());
        int menuRes = isFavourite ? R.menu.tidal_remove_fav_menu : R.menu.tidal_add_fav_menu;
        // The track sheet adds the add-to-playlist menu and wraps both album and track in a
        // TidalContainer; the cover comes from the track's own album, or null when it has none.
        TidalPlayToDeviceFragment.Companion.newInstance(
                track.getTitle(),
                track.getArtist().getName(),
                AlbumImageURL.get(track.getAlbum() != null ? track.getAlbum().getCover() : null),
                new TidalContainer(album, track),
                R.menu.album_tracks_add_to_queue_menu,
                menuRes,
                R.menu.tidal_add_to_playlist
        ).show(getChildFragmentManager(), "TIDAL:TRACK:" + track.getId());
    }

    private void showEnqueueVisual(String title) {
        // Skipped when the view is gone; the snackbar's action opens the now playing queue.
        if (getView() != null) {
            Snackbar.make(
                    snackbarHostInterface.getViewForSnackbar(),
                    getString(R.string.queue_enqueue_item, title),
                    Snackbar.LENGTH_LONG
            )
            .setAction(R.string.queue_open_queue, view -> nowPlayingCallback.launchNowPlayingQueue())
            .addCallback(snackbarHostInterface.getCallback())
            .show();
        }
    }
}
