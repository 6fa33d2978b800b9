/*
 * Callback with no arguments, fired when a station has been selected.
 */
package com.miretro.streammagic.home.hub

interface IStationSelectedListener {
    fun onStationSelected()
}
