/*
 * Callback fired when a Qobuz track is removed; the track may be null.
 */
package com.miretro.streammagic.library.qobuz.tracks

import com.miretro.streammagic.qobuz.model.Track

interface IQobuzTrackRemovedListener {
    fun onTrackRemoved(track: Track?)
}
