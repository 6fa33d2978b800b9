/*
 * Gson-mapped serializable artist reference: a list of id strings plus a nullable title and url.
 */
package com.miretro.streammagic.airable.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class Artist(
    @SerializedName ("id") val id: List<String>,
    @SerializedName ("title") val title: String?,
    @SerializedName ("url") val url: String?
) : Serializable
