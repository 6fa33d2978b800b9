package com.miretro.streammagic.library.qobuz.playlists

import com.miretro.streammagic.R

/**
 * This Fragment shows a Qobuz user Playlist list
 */
class QobuzUserPlaylistsFragment : QobuzPlaylistsFragment() {

    /**
     * Each call creates a new presenter with no search query.
     */
    override fun getPresenter(): QobuzPlaylistsPresenter = QobuzUserPlaylistsPresenter()

    override fun getSubPath(): String  = getString(R.string.qobuz_playlists)
}
