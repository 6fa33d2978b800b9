/*
 * Gson maps a JSON object's url and replace keys onto these nullable strings.
 */
package com.miretro.streammagic.airable.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class Range (
    @SerializedName("url") val url: String?,
    @SerializedName("replace") val replace: String?,
) : Serializable
