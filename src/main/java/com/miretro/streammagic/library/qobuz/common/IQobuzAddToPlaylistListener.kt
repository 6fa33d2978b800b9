/*
 * Callback that asks its implementer to show add-to-playlist for one track.
 */
package com.miretro.streammagic.library.qobuz.common

import com.miretro.streammagic.qobuz.model.Track

interface IQobuzAddToPlaylistListener {
    fun showQobuzAddToPlaylist(track: Track)
}
