/*
 * Wraps the JSON "devices" array as a list of BluetoothDevice entries.
 */
package com.miretro.streammagic.smoip.model

import com.google.gson.annotations.SerializedName

data class BluetoothDevices(
    @SerializedName("devices")
    var devices: List<BluetoothDevice>? = null
){}
