/*
 * Holds nullable volume and track integers mapped by Gson from the matching JSON keys.
 */
package com.miretro.streammagic.airable.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class Position (
    @SerializedName("volume")
    val volume: Int?,
    @SerializedName("track")
    val track: Int?
) : Serializable
