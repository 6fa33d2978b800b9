/*
 * Callback notified with a playlist, possibly null, after that playlist changes.
 */
package com.miretro.streammagic.library.qobuz.playlists

import com.miretro.streammagic.qobuz.model.Playlist

interface IQobuzPlaylistModifiedListener {

    fun onPlaylistModified(playlist: Playlist?)

}
