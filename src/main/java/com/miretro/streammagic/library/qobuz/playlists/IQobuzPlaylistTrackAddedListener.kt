/*
 * Argument-less callback fired once a track has been added to a playlist.
 */
package com.miretro.streammagic.library.qobuz.playlists

interface IQobuzPlaylistTrackAddedListener {

    fun onPlaylistTrackAdded()
}
