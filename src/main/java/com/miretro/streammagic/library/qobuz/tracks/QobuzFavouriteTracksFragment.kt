/*
 * Shows the user's favourite Qobuz tracks and, as a removal listener, deletes the matching row
 * when a track is removed.
 */
package com.miretro.streammagic.library.qobuz.tracks

import com.miretro.streammagic.library.qobuz.groupie.QobuzTrackItem
import com.miretro.streammagic.qobuz.model.Track

class QobuzFavouriteTracksFragment : QobuzTracksFragment(), IQobuzTrackRemovedListener {

    override fun getPresenter(): QobuzTracksPresenter {
        return QobuzFavouriteTracksPresenter()
    }

    override fun onTrackRemoved(track: Track?) {
        if (track == null) return

        // Only plain track rows are compared, by id, and the scan stops after the first match.
        for (i in 0 until groupAdapter.itemCount) {
            val item = groupAdapter.getItem(i)
            if (item is QobuzTrackItem && item.track.id == track.id) {
                groupAdapter.removeGroup(i)
                break
            }
        }
    }

}
