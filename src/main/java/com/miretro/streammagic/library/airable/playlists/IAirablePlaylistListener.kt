/*
 * Callback that reports the result of creating a playlist as a message.
 */
package com.miretro.streammagic.library.airable.playlists

interface IAirablePlaylistListener {
    fun showPlaylistCreateResult(message: String)
}
