/*
 * Holds view-all values, each equal to its own constant name, for use as event parameter values.
 */
package com.miretro.streammagic.analytics.model

object LibrarySearchParamValues {
    const val VIEW_ALL_ALBUMS = "VIEW_ALL_ALBUMS"
    const val VIEW_ALL_ARTISTS = "VIEW_ALL_ARTISTS"
    const val VIEW_ALL_PLAYLISTS = "VIEW_ALL_PLAYLISTS"
    const val VIEW_ALL_TRACKS = "VIEW_ALL_TRACKS"
}
