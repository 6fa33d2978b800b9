/*
 * Callback through which a caller asks for a given artist's biography to be shown.
 */
package com.miretro.streammagic.library.qobuz.artists

import com.miretro.streammagic.qobuz.model.Artist

interface IQobuzArtistBioListener {
    fun showQobuzArtistBio(artist: Artist)
}
