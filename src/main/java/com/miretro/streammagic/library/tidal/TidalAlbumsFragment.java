/*
 * A fragment that lists the albums under a browse path and lets the user open or queue each one.
 * onCreate reads the path argument and builds the adapter and presenter. onAttach requires the
 * parent fragment to handle browsing and the host activity to handle now-playing callbacks. The
 * presenter is registered in onResume and unregistered in onPause, so fetching and tap handling
 * happen only while the fragment is resumed. The presenter drives the screen through the View
 * interface: it pushes pages into the adapter, listens to its tap streams, and calls back
 * showAlbum or queueAlbum.
 */
package com.miretro.streammagic.library.tidal;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.miretro.streammagic.R;
import com.miretro.streammagic.home.INowPlayingCallback;
import com.miretro.streammagic.library.tidal.browsing.ITidalMenuBrowseListener;
import com.miretro.streammagic.library.tidal.common.TidalBaseFragment;
import com.miretro.streammagic.library.tidal.favorites.TidalFavoriteIds;
import com.miretro.streammagic.library.tidal.playto.TidalPlayToDeviceFragment;
import com.miretro.streammagic.tidal.TidalClientControlPoint;
import com.miretro.streammagic.tidal.model.Album;
import com.miretro.streammagic.tidal.model.AlbumImageURL;

import io.reactivex.Observable;

import java.util.List;

public class TidalAlbumsFragment extends TidalBaseFragment implements TidalAlbumsPresenter.View {

    /**
     * Bundle key under which newInstance stores the browse path and onCreate reads it back.
     */
    protected static final String PATH = "tidal_albums_path";
    /**
     * Used when there are no arguments, or when the bundle has no value for PATH.
     */
    private static final String DEFAULT_PATH_VALUE = "genres/rock";

    protected TidalAlbumsAdapter albumsAdapter;
    protected TidalAlbumsPresenter presenter;

    protected String path;

    private TextView pathTextView;

    private ITidalMenuBrowseListener tidalBrowseListener;
    private INowPlayingCallback nowPlayingCallback;

    public static Fragment newInstance(String path) {
        Bundle bundle = new Bundle();
        bundle.putString(PATH, path);
        Fragment fragment = new TidalAlbumsFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        albumsAdapter = new TidalAlbumsAdapter();
        if (getArguments() != null) {
            path = getArguments().getString(PATH, DEFAULT_PATH_VALUE);
        } else {
            path = DEFAULT_PATH_VALUE;
        }
        // Called after path is set because the presenter is built with it. It is protected so a
        // subclass can supply its own presenter.
        createPresenter();
    }

    protected void createPresenter() {
        presenter = new TidalAlbumsPresenter(TidalClientControlPoint.getInstance(), path);
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);

        // Browse requests are sent up to the parent fragment. If the parent does not implement the
        // listener, attaching fails with ClassCastException.
        if (!(getParentFragment() instanceof ITidalMenuBrowseListener)) {
            throw new ClassCastException(context.toString() + " must implement ITidalMenuBrowseListener");
        }
        tidalBrowseListener = (ITidalMenuBrowseListener) getParentFragment();

        // The host activity must implement INowPlayingCallback, or attaching fails the same way.
        if (!(context instanceof INowPlayingCallback)) {
            throw new ClassCastException(context.toString() + " must implement INowPlayingCallback");
        }
        nowPlayingCallback = (INowPlayingCallback) context;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registering starts a fresh fetch each time, after clearing any rows already shown, so
        // coming back to this screen reloads the list.
        presenter.register(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        presenter.unregister();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_tidal_browse_tracks, container, false);

        // loadingProgressBar, emptyView and fragmentTouchListener are fields inherited from
        // TidalBaseFragment and are bound here to this layout.
        loadingProgressBar = view.findViewById(R.id.tidal_tracks_load_progressbar);
        emptyView = view.findViewById(R.id.tidal_tracks_content_empty_textview);
        pathTextView = view.findViewById(R.id.tidal_tracks_path_textview);
        pathTextView.setText(getPathText());
        RecyclerView recyclerView = view.findViewById(R.id.tidal_tracks_recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(albumsAdapter);
        // Touch events are passed to fragmentTouchListener. Returning false leaves the event
        // unconsumed, so the list still scrolls.
        recyclerView.setOnTouchListener((v, event) -> {
                    fragmentTouchListener.onFragmentTouch(event);
                    return false;
                }
        );
        return view;
    }

    /**
     * Builds breadcrumb text from two string resources joined by ".../". It is protected so
     * subclasses can show a different path.
     */
    protected String getPathText() {
        return String.format("%s.../%s", getString(R.string.tidal), getString(R.string.tidal_albums));
    }

    @Override
    public void addContents(List<Album> albumList) {
        albumsAdapter.addContents(albumList);
    }

    @Override
    public Observable<Album> albumSelected() {
        return albumsAdapter.itemClickedObservable();
    }

    @Override
    public void showAlbum(Album album) {
        tidalBrowseListener.browseTidalAlbum(album);
    }

    @Override
    public Observable<Album> onAlbumQueued() {
        return albumsAdapter.itemQueuedObservable();
    }

    /**
     * Picks the remove-favourite menu if the album is already a favourite, and the add-favourite
     * menu otherwise. It then opens the play-to-device sheet with the title, artist, cover URL,
     * album, queue menu and chosen favourite menu. The album id is included in the fragment tag.
     */
    @Override
    public void queueAlbum(Album album) {
        int queueFavsMenuResId;
        if (TidalFavoriteIds.getInstance().isFavoriteAlbum(album.getId())) {
            queueFavsMenuResId = R.menu.tidal_remove_fav_menu;
        } else {
            queueFavsMenuResId = R.menu.tidal_add_fav_menu;
        }
        TidalPlayToDeviceFragment fragment = TidalPlayToDeviceFragment.Companion
                .newInstance(album.getTitle(), TidalUtils.getAlbumArtist(album), AlbumImageURL.get(album.getCover()), album, R.menu.album_add_to_queue_menu, queueFavsMenuResId);
        fragment.show(getChildFragmentManager(), "TIDAL:ALBUM:" + album.getId());
    }

    @Override
    public boolean hasItems() {
        // The presenter checks this before fetching to decide whether to clear existing rows.
        return albumsAdapter.getItemCount() != 0;
    }

    @Override
    public void clearItems() {
        albumsAdapter.clearList();
    }

    @Override
    public void removeItem(int albumId) {
        // Passes the id to the adapter, which removes only the first matching album and ignores
        // unknown ids.
        albumsAdapter.removeItem(albumId);
    }
}
