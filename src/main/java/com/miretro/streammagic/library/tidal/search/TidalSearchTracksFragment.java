/*
 * Shows every track that matches a search term, reusing the tracks list screen with a presenter
 * that pages through search results and a heading built from the term.
 */
package com.miretro.streammagic.library.tidal.search;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.miretro.streammagic.R;
import com.miretro.streammagic.library.tidal.TidalTracksFragment;
import com.miretro.streammagic.tidal.TidalClientControlPoint;

/**
 * A fragment listing the tracks found by a search.
 */
public class TidalSearchTracksFragment extends TidalTracksFragment {

    private static final String ARG_TIDAL_PATH = "tidal_tracks_path";

    public TidalSearchTracksFragment() {
    }

    /**
     * Stores the term in the arguments bundle under ARG_TIDAL_PATH, which Android restores when it
     * recreates the fragment, unlike constructor parameters.
     */
    public static Fragment newInstance(String path) {
        Bundle args = new Bundle();
        args.putString(ARG_TIDAL_PATH, path);
        Fragment fragment = new TidalSearchTracksFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void createPresenter() {
        presenter = new TidalSearchTracksPresenter(TidalClientControlPoint.getInstance(), path);
    }

    @Override
    protected String getPathText() {
        return getString(R.string.tidal_search_tracks_query, path);
    }
}
