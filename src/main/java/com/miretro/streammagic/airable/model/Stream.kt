/*
 * Gson reads a stream's url, quality string and nested Codec object from JSON; each may be null.
 */
package com.miretro.streammagic.airable.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class Stream (
    @SerializedName("url") val url: String?,
    @SerializedName("codec") val codec: Codec?,
    @SerializedName("quality") val quality: String?,
) : Serializable
