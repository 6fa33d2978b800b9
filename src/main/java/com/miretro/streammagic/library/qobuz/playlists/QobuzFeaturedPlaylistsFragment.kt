/*
 * Shows featured playlists by reusing the shared playlists screen with its own title, a presenter
 * that loads editor picks, and a featured list item built from each playlist.
 */
package com.miretro.streammagic.library.qobuz.playlists

import com.miretro.streammagic.R
import com.miretro.streammagic.library.qobuz.groupie.QobuzFeaturedPlaylistItem
import com.miretro.streammagic.qobuz.model.Playlist

class QobuzFeaturedPlaylistsFragment : QobuzPlaylistsFragment() {

    override fun getSubPath(): String = getString(R.string.qobuz_qobuz_playlists)

    override fun getPresenter(): QobuzPlaylistsPresenter = QobuzFeaturedPlaylistsPresenter()

    override fun addPlaylists(playlists: List<Playlist>?) {
        playlists?.forEach {
            groupAdapter.add(QobuzFeaturedPlaylistItem(it, playlistPublishSubject, interactionPublishSubject))
        }
    }
}
