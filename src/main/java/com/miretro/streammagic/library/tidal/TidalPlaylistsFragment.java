/*
 * Shows the playlists under one Tidal browse path and acts as the view for
 * TidalPlaylistsPresenter, with a sort entry in the options menu. onCreate reads the path and
 * builds the adapter and presenter, which is registered on every resume and unregistered on pause.
 * Taps reach the presenter, which sends a selected playlist to the parent fragment through
 * showPlaylist or opens a play-to sheet through queuePlaylist. A sort-order change pushes an event
 * that makes the presenter clear the list and fetch again from the first page.
 */
package com.miretro.streammagic.library.tidal;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.miretro.streammagic.R;
import com.miretro.streammagic.home.INowPlayingCallback;
import com.miretro.streammagic.library.sortby.ISortOrderListener;
import com.miretro.streammagic.library.tidal.browsing.ITidalMenuBrowseListener;
import com.miretro.streammagic.library.tidal.common.TidalBaseFragment;
import com.miretro.streammagic.library.tidal.favorites.TidalFavoriteIds;
import com.miretro.streammagic.library.tidal.playto.TidalPlayToDeviceFragment;
import com.miretro.streammagic.library.tidal.sortby.TidalFavoritePlaylistsSortByFragment;
import com.miretro.streammagic.tidal.TidalClientControlPoint;
import com.miretro.streammagic.tidal.model.Playlist;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;

import java.util.List;

public class TidalPlaylistsFragment extends TidalBaseFragment implements TidalPlaylistsPresenter.View, ISortOrderListener {

    protected static final String PATH = "tidal_playlists_path";
    /**
     * Used when no path argument is given, so a bare instance browses this genre.
     */
    private static final String DEFAULT_PATH_VALUE = "genres/rock";
    protected TidalPlaylistsPresenter presenter;

    protected TidalPlaylistsAdapter playlistsAdapter;

    private ITidalMenuBrowseListener tidalBrowseListener;

    private INowPlayingCallback nowPlayingCallback;

    protected String path;

    /**
     * Relays onSortOrderChanged to the presenter. As a PublishSubject it reaches only a current
     * subscriber, so a change made while no presenter is subscribed triggers no refetch.
     */
    private PublishSubject<Boolean> sortOrderChangedPublishSubject = PublishSubject.create();

    public static Fragment newInstance(String path) {
        Bundle args = new Bundle();
        args.putString(PATH, path);
        Fragment fragment = new TidalPlaylistsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setHasOptionsMenu(true);

        playlistsAdapter = new TidalPlaylistsAdapter();

        // A missing Bundle, a missing key or a stored null all yield DEFAULT_PATH_VALUE, so path
        // is never null here.
        if (getArguments() != null) {
            path = getArguments().getString(PATH, DEFAULT_PATH_VALUE);
        } else {
            path = DEFAULT_PATH_VALUE;
        }

        createPresenter();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only sort_by is handled here, and every other item id goes to the superclass.
        if (item.getItemId() == R.id.sort_by) {
            showSortBy();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    protected void createPresenter() {
        presenter = new TidalPlaylistsPresenter(TidalClientControlPoint.getInstance(), path);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // Two hosts are required: the parent fragment for browse callbacks and the context for
        // now-playing callbacks. If either is missing, attach throws.
        if (!(getParentFragment() instanceof ITidalMenuBrowseListener)) {
            throw new ClassCastException(context.toString() + " must implement ITidalMenuBrowseListener");
        }

        tidalBrowseListener = (ITidalMenuBrowseListener) getParentFragment();

        if (!(context instanceof INowPlayingCallback)) {
            throw new ClassCastException(context.toString() + " must implement INowPlayingCallback");
        }

        nowPlayingCallback = (INowPlayingCallback) context;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume clears and reloads from the first page, because that is what the presenter's
        // register does.
        presenter.register(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        presenter.unregister();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_tidal_browse_tracks, container, false);

        loadingProgressBar = view.findViewById(R.id.tidal_tracks_load_progressbar);
        emptyView = view.findViewById(R.id.tidal_tracks_content_empty_textview);

        TextView pathTextView = view.findViewById(R.id.tidal_tracks_path_textview);
        pathTextView.setText(getPathText());

        RecyclerView recyclerView = view.findViewById(R.id.tidal_tracks_recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(playlistsAdapter);
        // Returning false reports the touch without consuming it, so scrolling keeps working.
        recyclerView.setOnTouchListener((v, event) -> {
            fragmentTouchListener.onFragmentTouch(event);
            return false;
        });

        return view;
    }

    protected String getPathText() {
        // With the default path this yields the tidal string, then ".../genres/rock/", then the
        // playlists string in lower case.
        return String.format("%s.../%s/%s", getString(R.string.tidal), path, getString(R.string.tidal_playlists).toLowerCase());
    }

    @Override
    public void addContents(List<Playlist> playlists) {
        playlistsAdapter.addContents(playlists);
    }

    @Override
    public Observable<Playlist> playlistSelected() {
        return playlistsAdapter.itemClickedObservable();
    }

    @Override
    public void showPlaylist(Playlist playlist) {
        tidalBrowseListener.browseTidalPlaylist(playlist);
    }

    @Override
    public Observable<Playlist> onQueuePlaylist() {
        return playlistsAdapter.itemQueuedObservable();
    }

    @Override
    public void queuePlaylist(Playlist playlist) {
        // The favourite menu is chosen by the playlist UUID: remove if it is already a favourite,
        // add otherwise. The sheet also gets the queue menu, plus creator text and thumbnail from
        // TidalUtils.
        int optionsID = TidalFavoriteIds.getInstance().isFavoritePlaylist(playlist.getUuid()) ? R.menu.tidal_remove_fav_menu : R.menu.tidal_add_fav_menu;
        TidalPlayToDeviceFragment sheet = TidalPlayToDeviceFragment.Companion.newInstance(
                playlist.getTitle(),
                TidalUtils.getArtistText(playlist, getContext()),
                TidalUtils.getThumbnailURL(playlist),
                playlist,
                R.menu.album_add_to_queue_menu, optionsID);
        // The tag carries the UUID, giving each playlist's sheet its own tag in the child manager.
        sheet.show(getChildFragmentManager(), "TIDAL:PLAYLIST:" + playlist.getUuid());
    }

    @Override
    public boolean hasItems() {
        return playlistsAdapter.getItemCount() != 0;
    }

    @Override
    public void clearItems() {
        playlistsAdapter.clearList();
    }

    @Override
    public void removeItem(String id) {
        playlistsAdapter.removeItem(id);
    }

    private void showSortBy() {
        // A new sort sheet is created on each menu tap and shown as a child of this fragment.
        TidalFavoritePlaylistsSortByFragment sortByFragment = new TidalFavoritePlaylistsSortByFragment();
        sortByFragment.show(getChildFragmentManager(), "TIDAL_SORT_BY");
    }

    @Override
    public void onSortOrderChanged() {
        sortOrderChangedPublishSubject.onNext(true);
    }

    @Override
    public Observable<Boolean> onOrderChanged() {
        return sortOrderChangedPublishSubject;
    }
}
