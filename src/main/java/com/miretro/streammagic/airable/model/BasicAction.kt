/*
 * Serializable titled link; title and url stay null when the JSON omits them.
 */
package com.miretro.streammagic.airable.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class BasicAction(
    @SerializedName ("title") val title: String?,
    @SerializedName ("url") val url: String?
) : Serializable
