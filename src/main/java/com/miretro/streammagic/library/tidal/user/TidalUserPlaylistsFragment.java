/*
 * Shows the user's own playlists through the shared playlists screen, adding a sort menu and a
 * fixed heading.
 */
package com.miretro.streammagic.library.tidal.user;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;

import androidx.fragment.app.Fragment;

import com.miretro.streammagic.R;
import com.miretro.streammagic.library.tidal.TidalPlaylistsFragment;
import com.miretro.streammagic.tidal.TidalClientControlPoint;

/**
 * A fragment listing the user's playlists.
 */
public class TidalUserPlaylistsFragment extends TidalPlaylistsFragment {

    private static final String ARG_TIDAL_PATH = "tidal_playlists_path";

    public TidalUserPlaylistsFragment() {
    }

    /**
     * Keeps the path in the arguments bundle under ARG_TIDAL_PATH, so it is restored when the
     * system recreates the fragment.
     */
    public static Fragment newInstance(String path) {
        Bundle args = new Bundle();
        args.putString(ARG_TIDAL_PATH, path);
        Fragment fragment = new TidalUserPlaylistsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Inflated after the superclass has built its menu, so the sort entries are added to its
        // items.
        inflater.inflate(R.menu.sort_by_menu, menu);
    }

    @Override
    protected void createPresenter() {
        presenter = new TidalUserPlaylistsPresenter(TidalClientControlPoint.getInstance(), path);
    }

    @Override
    protected String getPathText() {
        // The heading is built from two string resources in the form "<tidal>.../<my playlists>"
        // and does not use path.
        return String.format("%s.../%s", getString(R.string.tidal), getString(R.string.tidal_my_collection_my_playlists));
    }
}
