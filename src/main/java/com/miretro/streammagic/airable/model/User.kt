/*
 * Gson reads a JSON object's id list and title; id alone is typed non-null.
 */
package com.miretro.streammagic.airable.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class User (
    @SerializedName("id") val id: List<String>,
    @SerializedName("title") val title: String?
) : Serializable
