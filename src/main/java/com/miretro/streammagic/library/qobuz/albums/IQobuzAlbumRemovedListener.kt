package com.miretro.streammagic.library.qobuz.albums

import com.miretro.streammagic.qobuz.model.QobuzAlbum

/**
 * Callback raised when an album is taken out of a list.
 */
interface IQobuzAlbumRemovedListener {

    /**
     * @param album The QobuzAlbum to be removed.
     */
    fun onAlbumRemoved(album: QobuzAlbum?)

}
