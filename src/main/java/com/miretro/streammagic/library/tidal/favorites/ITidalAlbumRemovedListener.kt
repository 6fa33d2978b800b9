/*
 * Callback a parent fragment implements to be told an album was removed.
 */
package com.miretro.streammagic.library.tidal.favorites

import com.miretro.streammagic.tidal.model.Album

interface ITidalAlbumRemovedListener {
    fun onAlbumRemoved(album: Album)
}
