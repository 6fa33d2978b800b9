/*
 * Acts as the play-to sheet for a single Qobuz track. It supplies a QobuzTrackPlayToPresenter as
 * its presenter and passes that presenter's removeTrack and showAddToPlaylist requests on to its
 * parent fragment. Each request reaches the parent only if the parent implements the matching
 * listener interface; otherwise it does nothing.
 */
package com.miretro.streammagic.library.qobuz.playto

import android.content.Context
import android.view.Menu
import com.miretro.streammagic.home.playto.PlayToDevicePresenter
import com.miretro.streammagic.library.qobuz.common.IQobuzAddToPlaylistListener
import com.miretro.streammagic.library.qobuz.tracks.IQobuzTrackRemovedListener
import com.miretro.streammagic.qobuz.model.Track

class QobuzTrackPlayToFragment : QobuzPlayToDeviceFragment(), QobuzTrackPlayToPresenter.View {

    private var trackRemovedListener: IQobuzTrackRemovedListener? = null
    private var addToPlaylistListener: IQobuzAddToPlaylistListener? = null

    /**
     * Each listener is set only when the parent implements that interface. If the parent
     * implements neither, both stay null and the matching callbacks do nothing.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        if ( parentFragment is IQobuzTrackRemovedListener ) {
            trackRemovedListener = parentFragment as IQobuzTrackRemovedListener
        }
        if ( parentFragment is IQobuzAddToPlaylistListener ) {
            addToPlaylistListener = parentFragment as IQobuzAddToPlaylistListener
        }
    }

    override fun getPresenter(actions: Menu, payloadObject: Any?): PlayToDevicePresenter = QobuzTrackPlayToPresenter(actions, payloadObject)

    override fun removeTrack(track: Track?) {
        trackRemovedListener?.onTrackRemoved(track)
    }

    override fun showAddToPlaylist(track: Track?) {
        track?.let { addToPlaylistListener?.showQobuzAddToPlaylist(it) }
        // The sheet is dismissed even when track is null and nothing was forwarded.
        dismiss()
    }

}
