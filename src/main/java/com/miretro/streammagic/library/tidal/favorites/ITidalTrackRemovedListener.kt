/*
 * Callback a parent fragment implements to be told a track was removed.
 */
package com.miretro.streammagic.library.tidal.favorites

import com.miretro.streammagic.tidal.model.Track

interface ITidalTrackRemovedListener {
    fun onTrackRemoved(track: Track)
}
