/*
 * Callback asking its implementer to show an editor for a given playlist.
 */
package com.miretro.streammagic.library.qobuz.playlists

import com.miretro.streammagic.qobuz.model.Playlist

interface IQobuzEditPlaylistListener {

    fun showQobuzEditPlaylist(playlist: Playlist)

}
