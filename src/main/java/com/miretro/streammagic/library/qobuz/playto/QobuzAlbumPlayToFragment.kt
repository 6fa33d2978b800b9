package com.miretro.streammagic.library.qobuz.playto

import android.content.Context
import android.view.Menu
import com.miretro.streammagic.home.playto.PlayToDevicePresenter
import com.miretro.streammagic.library.qobuz.albums.IQobuzAlbumRemovedListener
import com.miretro.streammagic.qobuz.model.QobuzAlbum

/**
 * Fragment with a custom presenter and a mechanism for notifying that the album should be removed from the parent view if required.
 */

class QobuzAlbumPlayToFragment : QobuzPlayToDeviceFragment(), QobuzAlbumPlayToPresenter.View {

    /**
     * Stays null unless the parent fragment implements the listener, so removal requests are then
     * silently dropped.
     */
    private var albumRemovedListener: IQobuzAlbumRemovedListener? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // Only the direct parent fragment is checked, not the hosting activity, so this fragment
        // must be nested inside the list that can remove albums.
        val listenerFragment = parentFragment
        if (listenerFragment is IQobuzAlbumRemovedListener) {
            albumRemovedListener = listenerFragment
        }
    }

    override fun getPresenter(actions: Menu, payloadObject: Any?): PlayToDevicePresenter {
        return QobuzAlbumPlayToPresenter(actions, payloadObject)
    }

    /**
     * A null album is passed through unchanged; the listener decides what that means.
     */
    override fun removeAlbum(album: QobuzAlbum?) {
        albumRemovedListener?.onAlbumRemoved(album)
    }
}
