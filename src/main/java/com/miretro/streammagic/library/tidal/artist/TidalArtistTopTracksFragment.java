/*
 * Full top-tracks list for one artist: it reuses the generic tracks screen with a presenter that
 * pages through the artist's top tracks.
 */
package com.miretro.streammagic.library.tidal.artist;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.miretro.streammagic.library.tidal.TidalTracksFragment;
import com.miretro.streammagic.tidal.TidalClientControlPoint;
import com.miretro.streammagic.tidal.model.Artist;

public class TidalArtistTopTracksFragment extends TidalTracksFragment {
    private static final String ARTIST = "tidal_top_tracks_artist";

    private Artist artist;

    public static Fragment newInstance(Artist artist) {
        Bundle args = new Bundle();
        // The artist name goes under the base screen's path key; the presenter passes the same
        // name on to TidalTracksPresenter.
        args.putString("tidal_tracks_path", artist.getName());
        args.putSerializable(TidalArtistTopTracksFragment.ARTIST, artist);
        Fragment fragment = new TidalArtistTopTracksFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The artist is read before super.onCreate, so it is already set if the base class creates
        // the presenter during its own onCreate.
        if (getArguments() != null) {
            artist = (Artist) getArguments().getSerializable(TidalArtistTopTracksFragment.ARTIST);
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void createPresenter() {
        presenter = new TidalArtistTopTracksPresenter(TidalClientControlPoint.getInstance(), artist);
    }
}
