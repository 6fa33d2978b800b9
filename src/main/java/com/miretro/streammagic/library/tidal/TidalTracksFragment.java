/*
 * Shows the Tidal tracks for one browse path, connecting TidalTracksAdapter to
 * TidalTracksPresenter. The path is read in onCreate before createPresenter runs, and subclasses
 * can override createPresenter. The presenter is registered in onResume and unregistered in
 * onPause, which also drops pending play requests. When a unit is associated, a selected row is
 * played now on it; otherwise the play-to sheet opens. The queue button always opens the sheet.
 */
package com.miretro.streammagic.library.tidal;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.miretro.streammagic.R;
import com.miretro.streammagic.home.INowPlayingCallback;
import com.miretro.streammagic.library.tidal.common.TidalBaseFragment;
import com.miretro.streammagic.library.tidal.favorites.TidalFavoriteIds;
import com.miretro.streammagic.library.tidal.playto.TidalPlayToDeviceFragment;
import com.miretro.streammagic.smoip.model.request.QueueAddRequest;
import com.miretro.streammagic.streammagichome.StreamMagicHome;
import com.miretro.streammagic.tidal.TidalClientControlPoint;
import com.miretro.streammagic.tidal.TidalSession;
import com.miretro.streammagic.tidal.model.AlbumImageURL;
import com.miretro.streammagic.tidal.model.Track;
import com.miretro.streammagic.utils.Log;
import com.google.android.material.snackbar.Snackbar;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class TidalTracksFragment extends TidalBaseFragment implements TidalTracksPresenter.View {

    private static final String TAG = "TidalTracksFragment";
    /**
     * Argument key for the browse path.
     */
    protected static final String PATH = "tidal_tracks_path";
    private static final String DEFAULT_PATH_VALUE = "discovery/new";

    protected TidalTracksPresenter presenter;

    protected TidalTracksAdapter tracksAdapter;
    protected String path;

    private INowPlayingCallback nowPlayingCallback;

    public static Fragment newInstance(String path) {
        Bundle bundle = new Bundle();
        bundle.putString(PATH, path);
        Fragment fragment = new TidalTracksFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Holds in-flight play-now requests so onPause can drop them.
     */
    private CompositeDisposable compositeDisposable;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        compositeDisposable = new CompositeDisposable();
        tracksAdapter = new TidalTracksAdapter();
        if (getArguments() != null) {
            // The Bundle default also applies when the stored value is null, so newInstance(null)
            // falls back to "discovery/new".
            path = getArguments().getString(PATH, DEFAULT_PATH_VALUE);
        } else {
            path = DEFAULT_PATH_VALUE;
        }
        // Must run after path is set, because the presenter is built with it.
        createPresenter();
    }

    protected void createPresenter() {
        presenter = new TidalTracksPresenter(TidalClientControlPoint.getInstance(), path);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must implement INowPlayingCallback; the snackbar's open-queue action uses it.
        // Any other host fails at attach time.
        if (context instanceof INowPlayingCallback) {
            nowPlayingCallback = (INowPlayingCallback) context;
        } else {
            throw new ClassCastException(context.toString() + " must implement INowPlayingCallback");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registering makes the presenter clear the list and fetch it again, so each resume
        // reloads the tracks.
        presenter.register(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        presenter.unregister();
        // clear() disposes the pending requests but keeps the container usable for the next
        // resume.
        compositeDisposable.clear();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_tidal_browse_tracks, container, false);
        // The progress bar and empty-view fields are inherited, not declared here.
        loadingProgressBar = rootView.findViewById(R.id.tidal_tracks_load_progressbar);
        emptyView = rootView.findViewById(R.id.tidal_tracks_content_empty_textview);
        TextView pathTextView = rootView.findViewById(R.id.tidal_tracks_path_textview);
        pathTextView.setText(getPathText());
        RecyclerView tracksRecyclerView = rootView.findViewById(R.id.tidal_tracks_recyclerview);
        tracksRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        tracksRecyclerView.setAdapter(tracksAdapter);
        // Forwards each touch and returns false, so the RecyclerView still scrolls and handles row
        // clicks.
        tracksRecyclerView.setOnTouchListener((v, event) -> {
            fragmentTouchListener.onFragmentTouch(event);
            return false;
        });
        return rootView;
    }

    protected String getPathText() {
        // Strings "Tidal" and "Tracks" would give "Tidal.../Tracks".
        return String.format("%s.../%s", getString(R.string.tidal), getString(R.string.tidal_tracks));
    }

    @Override
    public void addContents(List<Track> tracks) {
        tracksAdapter.addContents(tracks);
    }

    @Override
    public Observable<Track> trackSelected() {
        return tracksAdapter.onTrackSelected();
    }

    @Override
    public Observable<Track> trackQueued() {
        return tracksAdapter.onTrackQueue();
    }

    @Override
    public void playTrack(Track track) {
        // With no associated unit, playing falls back to opening the same sheet as the queue
        // button.
        if (StreamMagicHome.Companion.getAssociatedUnit().getUnit() != null) {
            // Sends a PLAY_NOW queue request carrying the track id as a string and the Tidal
            // access token. The request runs on the io scheduler and the result arrives on the
            // main thread. Success shows the snackbar; failure is only logged.
            compositeDisposable.add(StreamMagicHome.Companion.getAssociatedUnit().getUnit().getHttpControlPoint().getApi().queueAddService(QueueAddRequest.Action.PLAY_NOW.getValue(), null, QueueAddRequest.Type.TIDAL_TRACK.getValue(), String.valueOf(track.getId()), TidalSession.getInstance().getAccessToken(), null).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(response -> {
                showEnqueueVisual(track.getTitle());
            }, e -> {
                Log.crashLog(TAG, "onError PlayNow");
            }));
        } else {
            queueTrack(track);
        }
    }

    @Override
    public void queueTrack(Track track) {
        // Offers removing from favorites when the track is already a favorite, otherwise adding
        // it.
        int favResourceId = TidalFavoriteIds.getInstance().isFavoriteTrack(track.getId()) ? R.menu.tidal_remove_fav_menu : R.menu.tidal_add_fav_menu;

        // The adapter tolerates a missing artist or album, so this code does too.
        String artistName = track.getArtist() != null ? track.getArtist().getName() : "";
        // The fragment tag includes the track id, for example "TIDAL:TRACK:42".
        TidalPlayToDeviceFragment.Companion.newInstance(track.getTitle(), artistName, AlbumImageURL.get(track.getAlbum() != null ? track.getAlbum().getCover() : null), track, R.menu.add_to_queue_menu, favResourceId, R.menu.tidal_add_to_playlist)
                .show(getChildFragmentManager(), "TIDAL:TRACK:" + track.getId());
    }

    private void showEnqueueVisual(String itemTitle) {
        // A response may arrive after the view is gone, so the snackbar is only shown while a view
        // exists.
        if (getView() != null) {
            String enqueuedString = getString(R.string.queue_enqueue_item, itemTitle);
            Snackbar snackbar = Snackbar.make(snackbarHostInterface.getViewForSnackbar(), enqueuedString, Snackbar.LENGTH_LONG).setAction(R.string.queue_open_queue, view -> {
                nowPlayingCallback.launchNowPlayingQueue();
            }).addCallback(this.snackbarHostInterface.getCallback());
            snackbar.show();
        }
    }

    @Override
    public boolean hasItems() {
        // The presenter uses this to decide whether to clear the list before fetching.
        return tracksAdapter.getItemCount() != 0;
    }

    @Override
    public void clearItems() {
        tracksAdapter.clearList();
    }

    @Override
    public void removeItem(int id) {
        // Removes by track id, not by list position.
        tracksAdapter.removeItem(id);
    }

}
