/*
 * Reuses the album list presenter with an artist-scoped path, so artist id 42 becomes artists/42,
 * and a null artist throws NullPointerException at getId.
 */
package com.miretro.streammagic.library.tidal.artist;

import com.miretro.streammagic.library.tidal.TidalAlbumsPresenter;
import com.miretro.streammagic.tidal.TidalClientControlPoint;
import com.miretro.streammagic.tidal.model.Artist;

public class TidalArtistAlbumsPresenter extends TidalAlbumsPresenter {

    public TidalArtistAlbumsPresenter(TidalClientControlPoint tidalClientControlPoint, Artist artist) {
        super(tidalClientControlPoint, String.format("artists/%d", artist.getId()));
    }
}
