/*
 * Gson reads a JSON object's id list, title and url into this; id alone is typed non-null.
 */
package com.miretro.streammagic.airable.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class Search (
    @SerializedName("id") val id: List<String>,
    @SerializedName("title") val title: String?,
    @SerializedName("url") val url: String?,
) : Serializable
