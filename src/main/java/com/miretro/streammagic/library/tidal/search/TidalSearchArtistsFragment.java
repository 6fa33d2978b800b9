/*
 * Shows Tidal artist search results by reusing the artist list screen with a search presenter and
 * a header that quotes the query.
 */
package com.miretro.streammagic.library.tidal.search;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.miretro.streammagic.R;
import com.miretro.streammagic.library.tidal.TidalArtistsFragment;
import com.miretro.streammagic.tidal.TidalClientControlPoint;

public class TidalSearchArtistsFragment extends TidalArtistsFragment {

    public static Fragment newInstance(String query) {
        Bundle args = new Bundle();
        // The search query is stored under the artist list's tidal_artists_path argument key, not
        // a search-specific key.
        args.putString("tidal_artists_path", query);

        Fragment instance = new TidalSearchArtistsFragment();
        instance.setArguments(args);

        return instance;
    }

    @Override
    protected void createPresenter() {
        presenter = new TidalSearchArtistsPresenter(TidalClientControlPoint.getInstance(), path);
    }

    @Override
    protected String getPathText() {
        return getString(R.string.tidal_search_artists_query, path);
    }
}
