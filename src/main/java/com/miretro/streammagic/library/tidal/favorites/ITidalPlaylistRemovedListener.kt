/*
 * Callback a parent fragment implements to be told a playlist was removed.
 */
package com.miretro.streammagic.library.tidal.favorites

import com.miretro.streammagic.tidal.model.Playlist

interface ITidalPlaylistRemovedListener {
    fun onPlaylistRemoved(playlist: Playlist)
}
