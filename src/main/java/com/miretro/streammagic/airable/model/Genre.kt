/*
 * Maps a genre JSON object through Gson, keeping the id as a list of strings plus optional images.
 */
package com.miretro.streammagic.airable.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class Genre (
    @SerializedName("id")
    val id: List<String>,
    @SerializedName("title")
    val title: String?,
    @SerializedName("url")
    val url: String?,
    @SerializedName("images")
    val images: List<Image>?
) : Serializable
