/*
 * Album list for a single artist: the artist travels in the fragment arguments and is handed to an
 * artist-specific presenter that builds its request path from the artist id.
 */
package com.miretro.streammagic.library.tidal.artist;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.miretro.streammagic.library.tidal.TidalAlbumsFragment;
import com.miretro.streammagic.tidal.TidalClientControlPoint;
import com.miretro.streammagic.tidal.model.Artist;

public class TidalArtistAlbumsFragment extends TidalAlbumsFragment {
    private static final String ARTIST = "tidal_artist_allbums_artist";

    private Artist artist;

    public TidalArtistAlbumsFragment() {
    }

    public static Fragment newInstance(Artist artist) {
        Bundle args = new Bundle();
        args.putString("tidal_albums_path", artist.getName());
        args.putSerializable(ARTIST, artist);
        Fragment fragment = new TidalArtistAlbumsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Read before super.onCreate, so the field is already set if createPresenter is reached
        // from there; with no arguments the artist stays null and building the presenter throws.
        if (getArguments() != null) {
            artist = (Artist) getArguments().getSerializable(ARTIST);
        }

        super.onCreate(savedInstanceState);
    }

    @Override
    protected void createPresenter() {
        presenter = new TidalArtistAlbumsPresenter(TidalClientControlPoint.getInstance(), artist);
    }
}
