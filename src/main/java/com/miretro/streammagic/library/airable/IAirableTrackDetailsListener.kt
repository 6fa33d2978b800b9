package com.miretro.streammagic.library.airable

/**
 * Callback that opens track details for the Airable item at a path.
 */
interface IAirableTrackDetailsListener {
    fun showAirableTrackDetails(path: String?)
}
