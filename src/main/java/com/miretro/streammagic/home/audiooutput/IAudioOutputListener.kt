/*
 * Callbacks for Bluetooth forget results and for opening the Bluetooth scan.
 */
package com.miretro.streammagic.home.audiooutput

interface IAudioOutputListener {
    fun showBluetoothForgotten(name: String?)
    fun showBluetoothFailedToForget(name: String?)
    fun showBluetoothScan()
}
