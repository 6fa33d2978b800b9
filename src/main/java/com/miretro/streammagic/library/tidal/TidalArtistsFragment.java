/*
 * Shows the Tidal artists under one browse path as a list and acts as the view for
 * TidalArtistsPresenter. onCreate reads the path and builds the adapter and presenter. The
 * presenter is registered in onResume and unregistered in onPause, so every resume starts a fresh
 * fetch from the first page. Row clicks and row interactions flow from the adapter through the
 * presenter back to showArtist, which hands the artist to the parent fragment, or to queueArtist,
 * which opens a play-to sheet.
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
import com.miretro.streammagic.library.tidal.browsing.ITidalMenuBrowseListener;
import com.miretro.streammagic.library.tidal.common.TidalBaseFragment;
import com.miretro.streammagic.library.tidal.favorites.TidalFavoriteIds;
import com.miretro.streammagic.library.tidal.playto.TidalPlayToDeviceFragment;
import com.miretro.streammagic.tidal.TidalClientControlPoint;
import com.miretro.streammagic.tidal.model.Artist;
import com.miretro.streammagic.tidal.model.ArtistImageURL;

import io.reactivex.Observable;

import java.util.List;

public class TidalArtistsFragment extends TidalBaseFragment implements TidalArtistsPresenter.View {

    protected static final String PATH = "tidal_artists_path";
    private static final String DEFAULT_PATH_VALUE = "";
    protected TidalArtistsPresenter presenter;

    protected TidalArtistsAdapter artistsAdapter;

    private ITidalMenuBrowseListener tidalBrowseListener;

    private TextView pathTextView;

    protected String path;

    /**
     * Use this factory rather than the constructor so the path is stored in the arguments Bundle
     * and survives fragment re-creation.
     */
    public static Fragment newInstance(String path) {
        Bundle args = new Bundle();
        args.putString(PATH, path);
        Fragment fragment = new TidalArtistsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setHasOptionsMenu(true);

        artistsAdapter = new TidalArtistsAdapter();

        // A missing Bundle, a missing key and an explicitly stored null all give
        // DEFAULT_PATH_VALUE, so path is never null after this step.
        if (getArguments() != null) {
            path = getArguments().getString(PATH, DEFAULT_PATH_VALUE);
        } else {
            path = DEFAULT_PATH_VALUE;
        }

        // Must run after path is set, because the presenter receives path at construction.
        createPresenter();
    }

    protected void createPresenter() {
        presenter = new TidalArtistsPresenter(TidalClientControlPoint.getInstance(), path);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // The parent fragment, not the host activity, must implement the browse listener, and any
        // other parent fails at attach time rather than at the first artist click.
        if (!(getParentFragment() instanceof ITidalMenuBrowseListener)) {
            throw new ClassCastException(context.toString() + " must implement ITidalMenuBrowseListener");
        }

        tidalBrowseListener = (ITidalMenuBrowseListener) getParentFragment();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Registering here, after onCreateView, means the views found there already exist when the
        // presenter starts fetching and calls back into this fragment.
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

        // Inherited fields that the presenter's showLoading and showEmpty callbacks rely on, so
        // they must be set before registering.
        loadingProgressBar = view.findViewById(R.id.tidal_tracks_load_progressbar);
        emptyView = view.findViewById(R.id.tidal_tracks_content_empty_textview);

        pathTextView = view.findViewById(R.id.tidal_tracks_path_textview);
        pathTextView.setText(getPathText());

        RecyclerView recyclerView = view.findViewById(R.id.tidal_tracks_recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(artistsAdapter);
        // Returning false reports the touch without consuming it, so the list still scrolls.
        recyclerView.setOnTouchListener((v, event) -> {
            fragmentTouchListener.onFragmentTouch(event);
            return false;
        });

        return view;
    }

    protected String getPathText() {
        // For example, path "new" gives the tidal string followed by ".../new", and the default
        // empty path leaves a trailing slash.
        return String.format("%s.../%s", getString(R.string.tidal), path);
    }

    @Override
    public void addContents(List<Artist> artists) {
        artistsAdapter.addContents(artists);
    }

    @Override
    public Observable<Artist> artistSelected() {
        return artistsAdapter.itemClickedObservable();
    }

    @Override
    public Observable<Artist> onArtistInteraction() {
        return artistsAdapter.getArtistInteractionPublishSubject();
    }

    @Override
    public void showArtist(Artist artist) {
        tidalBrowseListener.browseTidalArtist(artist);
    }

    @Override
    public boolean hasItems() {
        return artistsAdapter.getItemCount() != 0;
    }

    @Override
    public void clearItems() {
        artistsAdapter.clearList();
    }

    @Override
    public void removeItem(int artistId) {
        artistsAdapter.removeItem(artistId);
    }

    @Override
    public void queueArtist(final Artist artist) {
        // The remove-favourite menu is picked when the artist id is already a favourite, and the
        // add menu otherwise. The artist picture becomes the sheet image and the subtitle is left
        // empty.
        int optionsID = TidalFavoriteIds.getInstance().isFavoriteArtist(artist.getId()) ? R.menu.tidal_remove_fav_menu : R.menu.tidal_add_fav_menu;
        TidalPlayToDeviceFragment sheet = TidalPlayToDeviceFragment.Companion.newInstance(
                artist.getName(),
                "",
                ArtistImageURL.get(artist.getPicture()),
                artist,
                R.menu.tidal_artist_play, optionsID);
        // The tag carries the artist id, so each artist's sheet has its own tag in the child
        // manager.
        sheet.show(getChildFragmentManager(), "TIDAL:ARTIST:" + artist.getId());
    }
}
