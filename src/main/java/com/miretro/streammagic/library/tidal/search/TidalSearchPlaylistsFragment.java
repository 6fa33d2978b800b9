/*
 * Lists every Tidal playlist that matches a search query by reusing the playlists screen with a
 * search presenter and a heading built from the query.
 */
package com.miretro.streammagic.library.tidal.search;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.miretro.streammagic.R;
import com.miretro.streammagic.library.tidal.TidalPlaylistsFragment;
import com.miretro.streammagic.tidal.TidalClientControlPoint;

/**
 * Tidal search playlists fragment
 * Extends the {@link TidalPlaylistsFragment};
 */
public class TidalSearchPlaylistsFragment extends TidalPlaylistsFragment
{
    /**
     * The query is stored under the playlists fragment's path key, so the inherited path field
     * carries the search text into createPresenter and getPathText.
     */
    public static Fragment newInstance(String query)
    {
        Bundle bundle = new Bundle();
        bundle.putString("tidal_playlists_path", query);
        Fragment fragment = new TidalSearchPlaylistsFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void createPresenter()
    {
        presenter = new TidalSearchPlaylistsPresenter(TidalClientControlPoint.getInstance(), path);
    }

    @Override
    protected String getPathText()
    {
        return getString(R.string.tidal_search_playlists_query, path);
    }
}
