/*
 * Callback a parent fragment implements to be told an artist was removed.
 */
package com.miretro.streammagic.library.tidal.favorites

import com.miretro.streammagic.tidal.model.Artist

interface ITidalArtistRemovedListener {
    fun onArtistRemoved(artist: Artist)
}
