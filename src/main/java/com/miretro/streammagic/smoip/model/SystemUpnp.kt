/*
 * Gson-mapped list of UPnP devices, null when the JSON omits "devices".
 */
package com.miretro.streammagic.smoip.model

import com.google.gson.annotations.SerializedName

data class SystemUpnp(

    @SerializedName("devices")
    var devices: List<UpnpDevice>? = null,
)
