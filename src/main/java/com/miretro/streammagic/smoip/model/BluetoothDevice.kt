/*
 * Gson model for a Bluetooth device; the JSON "known" flag is stored in the field current.
 */
package com.miretro.streammagic.smoip.model

import com.google.gson.annotations.SerializedName

data class BluetoothDevice(
    @SerializedName("id")
    var id: String?,
    @SerializedName("name")
    var name: String?,
    @SerializedName("signal")
    var signal: Int?,
    @SerializedName("known")
    var current: Boolean?
){}
