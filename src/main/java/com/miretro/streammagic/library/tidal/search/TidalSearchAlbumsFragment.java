/*
 * Shows Tidal album search results by reusing the album list screen with a search presenter and a
 * header that quotes the query.
 */
package com.miretro.streammagic.library.tidal.search;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.miretro.streammagic.R;
import com.miretro.streammagic.library.tidal.TidalAlbumsFragment;
import com.miretro.streammagic.tidal.TidalClientControlPoint;

public class TidalSearchAlbumsFragment extends TidalAlbumsFragment {

    public static Fragment newInstance(String query) {
        Bundle args = new Bundle();
        // The search query is stored under the album list's tidal_albums_path argument key, not a
        // search-specific key.
        args.putString("tidal_albums_path", query);

        Fragment instance = new TidalSearchAlbumsFragment();
        instance.setArguments(args);

        return instance;
    }

    @Override
    protected void createPresenter() {
        presenter = new TidalSearchAlbumsPresenter(TidalClientControlPoint.getInstance(), path);
    }

    @Override
    protected String getPathText() {
        return getString(R.string.tidal_search_albums_query, path);
    }
}
