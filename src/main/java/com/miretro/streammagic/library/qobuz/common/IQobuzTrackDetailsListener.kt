/*
 * Callback that asks its implementer to show the details of one track.
 */
package com.miretro.streammagic.library.qobuz.common

import com.miretro.streammagic.qobuz.model.Track

interface IQobuzTrackDetailsListener {
    fun showQobuzTrackDetails(track: Track)
}
