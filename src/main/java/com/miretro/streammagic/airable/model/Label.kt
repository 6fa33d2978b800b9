/*
 * Maps a label JSON object via Gson into a list id and optional title.
 */
package com.miretro.streammagic.airable.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class Label(
    @SerializedName("id")
    val id: List<String>,
    @SerializedName("title")
    val title: String?
) : Serializable
