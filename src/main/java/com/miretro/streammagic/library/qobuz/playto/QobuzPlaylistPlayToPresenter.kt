/*
 * Playlist version of the Qobuz presenter. It handles the edit-playlist item itself, passes every
 * other item to the base presenter, and leaves the favourites actions empty.
 */
package com.miretro.streammagic.library.qobuz.playto

import android.view.Menu
import android.view.MenuItem

import com.miretro.streammagic.R
import com.miretro.streammagic.qobuz.model.Playlist
import com.miretro.streammagic.streammagichome.StreamMagicHome

class QobuzPlaylistPlayToPresenter(menu: Menu, payloadObject: Any?) :
    QobuzPlayToDevicePresenter(menu, payloadObject) {

    interface View : QobuzPlayToDevicePresenter.View {

        fun showEditPlaylist(playlist: Playlist)
    }

    override fun handleSelectedAction(it: MenuItem, payloadObject: Any?) {
        // With no associated unit, nothing happens, including edit-playlist, even though that
        // action never talks to the unit.
        if (StreamMagicHome.associatedUnit.getUnit() != null) {
            when (it.itemId) {
                // The safe cast means a payload that is not a Playlist is ignored instead of
                // throwing.
                R.id.qobuz_edit_playlist -> (payloadObject as? Playlist)?.let { playlist ->
                        (view as View).showEditPlaylist(playlist)
                }
                else -> super.handleSelectedAction(it, payloadObject)
            }
        }
    }

    /**
     * The favourites items have no effect for playlists.
     */
    override fun addToFavourites(payloadObject: Any?) {
        // do nothing
    }

    override fun removeFromFavourites(payloadObject: Any?) {
        // do nothing
    }
}
