/*
 * Maps one image JSON object via Gson; every field is nullable, so missing url, type, size or
 * attributes must be handled.
 */
package com.miretro.streammagic.airable.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class Image(
    @SerializedName("url")
    val url: String?,
    @SerializedName("type")
    val type: String?,
    @SerializedName("size")
    val size: List<Int>?,
    @SerializedName("attributes")
    val attributes: List<String>?
) : Serializable
