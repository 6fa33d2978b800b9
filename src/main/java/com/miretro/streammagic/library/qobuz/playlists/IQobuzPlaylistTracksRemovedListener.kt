/*
 * Callback receiving the ids, possibly null, of tracks removed from a playlist.
 */
package com.miretro.streammagic.library.qobuz.playlists

interface IQobuzPlaylistTracksRemovedListener {

    fun onPlaylistTrackIdsRemoved(playlistTrackIds: List<Int>?)

}
