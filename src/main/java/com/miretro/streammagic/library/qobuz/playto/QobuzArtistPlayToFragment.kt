package com.miretro.streammagic.library.qobuz.playto

import android.content.Context
import android.view.Menu
import com.miretro.streammagic.home.playto.PlayToDevicePresenter
import com.miretro.streammagic.library.qobuz.artists.IQobuzArtistRemovedListener
import com.miretro.streammagic.qobuz.model.Artist

/**
 * Fragment with a custom presenter and a mechanism for notifying that the artist should be removed from the parent view if required.
 */

class QobuzArtistPlayToFragment : QobuzPlayToDeviceFragment(), QobuzArtistPlayToPresenter.View {

    /**
     * Stays null unless the parent fragment implements the listener, so removal requests are then
     * silently dropped.
     */
    private var artistRemovedListener: IQobuzArtistRemovedListener? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // Only the direct parent fragment is checked, so this fragment must be nested inside the
        // list that can remove artists.
        val listenerFragment = parentFragment
        if (listenerFragment is IQobuzArtistRemovedListener) {
            artistRemovedListener = listenerFragment
        }
    }

    override fun getPresenter(actions: Menu, payloadObject: Any?): PlayToDevicePresenter {
        return QobuzArtistPlayToPresenter(actions, payloadObject)
    }

    /**
     * A null artist is passed through unchanged; the listener decides what that means.
     */
    override fun removeArtist(artist: Artist?) {
        artistRemovedListener?.onArtistRemoved(artist)
    }
}
