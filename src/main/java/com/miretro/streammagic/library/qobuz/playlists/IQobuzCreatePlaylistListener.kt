/*
 * Callback reporting whether creating a playlist succeeded, with track and playlist names, or
 * failed.
 */
package com.miretro.streammagic.library.qobuz.playlists

interface IQobuzCreatePlaylistListener {

    fun showPlaylistCreationSuccess(trackName: String?, playlistName: String?)

    fun showPlaylistCreationFail(playlistName: String?)


}
