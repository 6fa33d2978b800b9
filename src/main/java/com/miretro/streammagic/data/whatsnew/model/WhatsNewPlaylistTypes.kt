/*
 * Names the two playlist services as compile-time string constants.
 */
package com.miretro.streammagic.data.whatsnew.model

object WhatsNewPlaylistTypes {
    const val SPOTIFY = "SPOTIFY"
    const val TIDAL = "TIDAL"
}
