package com.miretro.streammagic.library.airable

import com.miretro.streammagic.library.airable.model.AirableServiceId

/**
 * Callbacks that let Airable content open a directory, album, artist, playlist, auto view or
 * search by path, or show the logged-out and error states.
 */
interface IAirableBrowseListener {
    fun showAirableLoggedOut(serviceId: AirableServiceId)
    fun showAirableDirectory(path: String?)
    fun showAirableAlbum(path: String?)
    fun showAirableArtist(path: String?)
    fun showAirablePlaylist(path: String?)
    fun showAirableError()
    fun showAirableAuto(path: String?)
    fun showAirableSearch(path: String, serviceName: String)
}
