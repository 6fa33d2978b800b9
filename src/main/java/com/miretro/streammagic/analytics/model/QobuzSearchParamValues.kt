/*
 * Holds four string constants, each equal to its own name, used as search parameter values.
 */
package com.miretro.streammagic.analytics.model

// search param values for analytics events
object QobuzSearchParamValues {
    const val VIEW_ALL_ALBUMS = "VIEW_ALL_ALBUMS"
    const val VIEW_ALL_ARTISTS = "VIEW_ALL_ARTISTS"
    const val VIEW_ALL_PLAYLISTS = "VIEW_ALL_PLAYLISTS"
    const val VIEW_ALL_TRACKS = "VIEW_ALL_TRACKS"
}
