/*
 * Holds values for which kind of Qobuz favourite was chosen, each string matching its constant
 * name.
 */
package com.miretro.streammagic.analytics.model

object QobuzFavouritesParamValues {
    const val QOBUZ_FAVOURITE_ALBUMS = "QOBUZ_FAVOURITE_ALBUMS"
    const val QOBUZ_FAVOURITE_ARTISTS = "QOBUZ_FAVOURITE_ARTISTS"
    const val QOBUZ_FAVOURITE_TRACKS = "QOBUZ_FAVOURITE_TRACKS"
}
