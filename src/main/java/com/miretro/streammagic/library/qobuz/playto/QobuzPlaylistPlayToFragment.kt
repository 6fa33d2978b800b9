/*
 * Play-to fragment for Qobuz playlists. It creates a QobuzPlaylistPlayToPresenter and passes
 * edit-playlist requests up to its parent fragment.
 */
package com.miretro.streammagic.library.qobuz.playto

import android.content.Context
import android.view.Menu

import com.miretro.streammagic.home.playto.PlayToDevicePresenter
import com.miretro.streammagic.library.qobuz.playlists.IQobuzEditPlaylistListener
import com.miretro.streammagic.qobuz.model.Playlist

class QobuzPlaylistPlayToFragment : QobuzPlayToDeviceFragment(), QobuzPlaylistPlayToPresenter.View {

    private var editPlaylistListener: IQobuzEditPlaylistListener? = null

    override fun getPresenter(actions: Menu, payloadObject: Any?): PlayToDevicePresenter =
        QobuzPlaylistPlayToPresenter(actions, payloadObject)

    /**
     * Must be hosted by a parent fragment that implements IQobuzEditPlaylistListener; any other
     * host makes attach throw ClassCastException.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (parentFragment is IQobuzEditPlaylistListener) {
            editPlaylistListener = parentFragment as IQobuzEditPlaylistListener
        } else {
            throw ClassCastException(context.toString() + " must implement IQobuzEditPlaylistListener")
        }
    }

    /**
     * Passes the playlist to the parent first, then dismisses this fragment.
     */
    override fun showEditPlaylist(playlist: Playlist) {
        editPlaylistListener?.showQobuzEditPlaylist(playlist)
        dismiss()
    }
}
