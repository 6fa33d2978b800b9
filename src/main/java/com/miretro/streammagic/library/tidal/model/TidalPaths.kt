/*
 * Holds named string constants, of which ALBUMS is the one defined here.
 */
package com.miretro.streammagic.library.tidal.model

object TidalPaths {
    const val ALBUMS = "albums"
}
