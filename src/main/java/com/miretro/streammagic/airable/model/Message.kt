/*
 * Maps a message JSON object via Gson; only id is declared non-null, while title and description
 * may be null.
 */
package com.miretro.streammagic.airable.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class Message(
    @SerializedName("id")
    val id: List<String>,
    @SerializedName("title")
    val title: String?,
    @SerializedName("description")
    val description: String?
) : Serializable
