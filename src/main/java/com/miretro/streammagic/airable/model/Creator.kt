/*
 * Gson fills this from JSON: a list of id strings, an optional title and an optional Image list.
 */
package com.miretro.streammagic.airable.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class Creator(
        @SerializedName("id")
        val id: List<String>,
        @SerializedName("title")
        val title: String?,
        @SerializedName("images")
        val images: List<Image>?
) : Serializable
