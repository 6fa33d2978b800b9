/*
 * Maps a pages JSON object via Gson, holding a url, a replace string and a list of integer values.
 */
package com.miretro.streammagic.airable.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class Pages(
    @SerializedName("url")
    val url: String?,
    @SerializedName("replace")
    val replace: String?,
    @SerializedName("values")
    val values: List<Int>?
) : Serializable
