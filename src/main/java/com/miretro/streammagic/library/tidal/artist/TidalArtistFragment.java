/*
 * Shows one Tidal artist as a list: an artist header item, then a short top-tracks section and an
 * albums section, each with a view-all link. The presenter drives the content. The fragment turns
 * list clicks and header links into subjects the presenter subscribes to. It turns the presenter's
 * calls into navigation through the parent fragment, a play-to-device sheet, or a play-now request
 * to the associated unit. The list is rebuilt on every resume and torn down on every pause, along
 * with the presenter registration and any pending play request. onAttach requires the parent
 * fragment and the host context to implement the browse and now-playing callbacks.
 */
package com.miretro.streammagic.library.tidal.artist;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.miretro.streammagic.R;
import com.miretro.streammagic.home.INowPlayingCallback;
import com.miretro.streammagic.library.groupie.AlbumItem;
import com.miretro.streammagic.library.groupie.ArtistItem;
import com.miretro.streammagic.library.groupie.ServiceHeaderItem;
import com.miretro.streammagic.library.groupie.TrackItem;
import com.miretro.streammagic.library.tidal.TidalUtils;
import com.miretro.streammagic.library.tidal.browsing.ITidalMenuBrowseListener;
import com.miretro.streammagic.library.tidal.common.TidalBaseFragment;
import com.miretro.streammagic.library.tidal.favorites.TidalFavoriteIds;
import com.miretro.streammagic.library.tidal.playto.TidalPlayToDeviceFragment;
import com.miretro.streammagic.smoip.model.request.QueueAddRequest;
import com.miretro.streammagic.streammagichome.StreamMagicHome;
import com.miretro.streammagic.tidal.TidalClientControlPoint;
import com.miretro.streammagic.tidal.TidalSession;
import com.miretro.streammagic.tidal.model.Album;
import com.miretro.streammagic.tidal.model.AlbumImageURL;
import com.miretro.streammagic.tidal.model.Artist;
import com.miretro.streammagic.tidal.model.ArtistImageURL;
import com.miretro.streammagic.tidal.model.Track;
import com.miretro.streammagic.utils.Log;
import com.google.android.material.snackbar.Snackbar;
import com.xwray.groupie.GroupAdapter;
import com.xwray.groupie.Section;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.PublishSubject;

import java.util.List;

public class TidalArtistFragment extends TidalBaseFragment implements TidalArtistPresenter.View {
    private static final String TAG = "TAF";
    /**
     * Bundle key for the Artist passed to newInstance and read back in onCreate.
     */
    private static final String ARTIST = "tidal_artist";

    private GroupAdapter groupAdapter;

    private TidalArtistPresenter presenter;

    /**
     * Row clicks are pushed into these subjects by the adapter listener set up in onCreate, and
     * the presenter reads them through trackSelected and albumSelected. The subjects live as long
     * as the fragment, so they outlast each unregister and re-register across pause and resume.
     */
    private PublishSubject<TrackItem> trackItemPublishSubject = PublishSubject.create();
    private PublishSubject<AlbumItem> albumItemPublishSubject = PublishSubject.create();
    /**
     * Emit true when the view-all link in the matching section header is tapped; the presenter
     * does not read the value itself.
     */
    private PublishSubject<Boolean> viewAllTracksPublishSubject = PublishSubject.create();
    private PublishSubject<Boolean> viewAllAlbumsPublishSubject = PublishSubject.create();

    private Artist artist;
    private INowPlayingCallback nowPlayingCallback;
    private ITidalMenuBrowseListener tidalBrowseListener;
    /**
     * Holds only play-now requests. It is cleared on pause, so a pending request stops delivering
     * once the fragment is paused.
     */
    private CompositeDisposable compositeDisposable = new CompositeDisposable();

    public static Fragment newInstance(Artist artist) {
        Bundle args = new Bundle();
        // The artist is stored in the fragment arguments, which the framework keeps, and onCreate
        // reads it back from there.
        args.putSerializable(TidalArtistFragment.ARTIST, artist);
        Fragment fragment = new TidalArtistFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments the artist stays null, and the presenter constructor below reads
        // artist.getId(), so newInstance is the required way to create this fragment.
        if (getArguments() != null) {
            artist = (Artist) getArguments().getSerializable(TidalArtistFragment.ARTIST);
        }
        groupAdapter = new GroupAdapter<>();
        presenter = new TidalArtistPresenter(TidalClientControlPoint.getInstance(), artist);

        // Only track and album rows are routed. Other rows, such as the artist header, are ignored
        // by this listener.
        groupAdapter.setOnItemClickListener((item, view) -> {
            if (item instanceof TrackItem) {
                trackItemPublishSubject.onNext((TrackItem) item);
            }  else if (item instanceof AlbumItem) {
                albumItemPublishSubject.onNext((AlbumItem) item);
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_tidal_artist, container, false);
        // These fields belong to TidalBaseFragment; they are set here because this subclass
        // inflates the layout.
        loadingProgressBar = view.findViewById(R.id.tidal_artist_progressbar);
        emptyView = view.findViewById(R.id.tidal_artist_textview);

        RecyclerView recyclerView = view.findViewById(R.id.tidal_artist_recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(container.getContext()));
        recyclerView.setAdapter(groupAdapter);
        // Touch events are forwarded to the inherited fragmentTouchListener. Returning false
        // leaves the event unconsumed, so the RecyclerView still scrolls and handles clicks.
        recyclerView.setOnTouchListener((v, event) -> {
            fragmentTouchListener.onFragmentTouch(event);
            return false;
        });
        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The browse listener comes from the parent fragment and the now-playing callback from the
        // hosting context. If either is missing, attach fails at once with a ClassCastException
        // instead of failing on first use.
        if (getParentFragment() instanceof ITidalMenuBrowseListener) {
            tidalBrowseListener = (ITidalMenuBrowseListener) getParentFragment();
        } else {
            throw new ClassCastException(context.toString() + " must implement ITidalMenuBrowseListener");
        }
        if (context instanceof INowPlayingCallback) {
            nowPlayingCallback = (INowPlayingCallback) context;
        } else {
            throw new ClassCastException(context.toString() + " must implement INowPlayingCallback");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The artist header is added before register starts the requests that append the track and
        // album sections, so it stays at the top of the list.
        groupAdapter.add(new ArtistItem(artist));
        presenter.register(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        // The presenter is unregistered before the list is cleared, so its subscriptions stop
        // first; onResume then adds everything again from scratch.
        presenter.unregister();
        groupAdapter.clear();
        compositeDisposable.clear();
    }

    @Override
    public void addTracks(List<Track> tracks) {
        // The header link pushes into viewAllTracksPublishSubject, which the presenter maps to
        // showAllTracks. The presenter only calls this with a non-empty list, and hide-when-empty
        // keeps the section hidden if it ever has no rows.
        Section section = new Section(new ServiceHeaderItem(R.string.tidal_top_tracks, R.string.tidal_view_all,
                0, view -> viewAllTracksPublishSubject.onNext(true)));
        section.setHideWhenEmpty(true);
        for (Track track : tracks) {
            section.add(new TrackItem(track));
        }
        groupAdapter.add(section);
    }

    @Override
    public void addAlbums(List<Album> albums) {
        // Built like the track section; here the header link leads the presenter to showAllAlbums.
        Section section = new Section(new ServiceHeaderItem(R.string.tidal_albums, R.string.tidal_view_all,
                0, view -> viewAllAlbumsPublishSubject.onNext(true)));
        section.setHideWhenEmpty(true);
        for (Album album : albums) {
            section.add(new AlbumItem(album));
        }
        groupAdapter.add(section);
    }

    @Override
    public Observable<TrackItem> trackSelected() {
        return trackItemPublishSubject;
    }

    @Override
    public Observable<AlbumItem> albumSelected() {
        return albumItemPublishSubject;
    }

    @Override
    public void showAlbum(Album album) {
        // Navigation is handed to the parent fragment captured in onAttach.
        tidalBrowseListener.browseTidalAlbum(album);
    }

    @Override
    public void playTrack(Track track) {
        // Now Playing
        if (StreamMagicHome.Companion.getAssociatedUnit().getUnit() != null) {
            // When a unit is associated, the track goes straight to it as a play-now queue request
            // carrying the track id and the current Tidal access token. The call runs on an IO
            // thread, and the snackbar is shown on the main thread. Errors are only logged.
            // Without a unit, it falls back to queueTrack, which opens the same sheet as the queue
            // menu.
            compositeDisposable.add(StreamMagicHome.Companion.getAssociatedUnit()
                    .getUnit()
                    .getHttpControlPoint()
                    .getApi()
                    .queueAddService(QueueAddRequest.Action.PLAY_NOW.getValue(),
                            null,
                            QueueAddRequest.Type.TIDAL_TRACK.getValue(),
                            String.valueOf(track.getId()),
                            TidalSession.getInstance().getAccessToken(),
                            null)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(responseBody -> showEnqueueVisual(track.getTitle()),
                            throwable -> Log.crashLog(TAG, "onError PlayNow")));
        } else {
            queueTrack(track);
        }
    }

    private void showEnqueueVisual(String title) {
        // Skips the snackbar when the fragment currently has no view. The snackbar's action opens
        // the now-playing queue through the host callback.
        if (getView() != null) {
            Snackbar.make(snackbarHostInterface.getViewForSnackbar(),
                            getString(R.string.queue_enqueue_item, title),
                            Snackbar.LENGTH_LONG)
                    .setAction(R.string.queue_open_queue, view -> nowPlayingCallback.launchNowPlayingQueue())
                    .addCallback(snackbarHostInterface.getCallback())
                    .show();
        }
    }

    @Override
    public Observable<Track> onTrackQueue() {
        // This stream comes from TrackItem's companion, not from this fragment's adapter.
        return TrackItem.Companion.getQueueMenuPublishSubject();
    }

    @Override
    public void queueTrack(Track track) {
        // The favourites menu offered depends on TidalFavoriteIds: a remove menu when the track is
        // already a favourite, an add menu otherwise. The dialog tag embeds the id, e.g.
        // TIDAL:TRACK:42 for track 42.
        int favoriteMenu = TidalFavoriteIds.getInstance().isFavoriteTrack(track.getId()) ?
                R.menu.tidal_remove_fav_menu : R.menu.tidal_add_fav_menu;
        TidalPlayToDeviceFragment.Companion.newInstance(track.getTitle(), track.getArtist().getName(),
                AlbumImageURL.get(track.getAlbum().getCover()), track, R.menu.add_to_queue_menu,
                favoriteMenu, R.menu.tidal_add_to_playlist)
                .show(getChildFragmentManager(), "TIDAL:TRACK:" + track.getId());
    }

    @Override
    public Observable<Album> onAlbumQueue() {
        return AlbumItem.Companion.getQueueMenuPublishSubject();
    }

    @Override
    public void queueAlbum(Album album) {
        // Same pattern as queueTrack, with the album queue menu and no playlist menu; the subtitle
        // comes from TidalUtils.getAlbumArtist.
        int favoriteMenu = TidalFavoriteIds.getInstance().isFavoriteAlbum(album.getId()) ?
                R.menu.tidal_remove_fav_menu : R.menu.tidal_add_fav_menu;
        TidalPlayToDeviceFragment.Companion.newInstance(album.getTitle(), TidalUtils.getAlbumArtist(album),
                AlbumImageURL.get(album.getCover()), album, R.menu.album_add_to_queue_menu, favoriteMenu)
                .show(getChildFragmentManager(), "TIDAL:ALBUM:" + album.getId());
    }

    @Override
    public Observable<Boolean> viewAllTracksSelected() {
        return viewAllTracksPublishSubject;
    }

    @Override
    public Observable<Boolean> viewAllAlbumsSelected() {
        return viewAllAlbumsPublishSubject;
    }

    @Override
    public Observable<Artist> onArtist() {
        return ArtistItem.Companion.getArtistPublishSubject();
    }

    @Override
    public void queueArtist(Artist artist) {
        // Artists get an empty subtitle and their picture instead of an album cover; the tag
        // follows the same TIDAL:type:id form.
        int favoriteMenu = TidalFavoriteIds.getInstance().isFavoriteArtist(artist.getId()) ?
                R.menu.tidal_remove_fav_menu : R.menu.tidal_add_fav_menu;
        TidalPlayToDeviceFragment.Companion.newInstance(artist.getName(), "", ArtistImageURL.get(artist.getPicture()),
                artist, R.menu.tidal_artist, favoriteMenu)
                .show(getChildFragmentManager(), "TIDAL:ARTIST:" + artist.getId());
    }

    @Override
    public void showAllTracks(Artist artist) {
        // Both view-all actions pass the artist to the parent fragment for navigation.
        tidalBrowseListener.browseTidalArtistTopTracks(artist);
    }

    @Override
    public void showAllAlbums(Artist artist) {
        tidalBrowseListener.browseTidalArtistAlbums(artist);
    }
}
