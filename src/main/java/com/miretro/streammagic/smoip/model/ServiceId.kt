/*
 * Names the streaming services, each mapped by Gson from its lowercase service_id string.
 */
package com.miretro.streammagic.smoip.model

import com.google.gson.annotations.SerializedName

enum class ServiceId {
    @SerializedName("amazon")
    AMAZON,

    @SerializedName("qobuz")
    QOBUZ,

    @SerializedName("tidal")
    TIDAL,

    @SerializedName("deezer")
    DEEZER
}
