/*
 * Callback telling a listener that an artist was removed; the artist may be null.
 */
package com.miretro.streammagic.library.qobuz.artists

import com.miretro.streammagic.qobuz.model.Artist

interface IQobuzArtistRemovedListener {
    fun onArtistRemoved(artist: Artist?)
}
