/*
 * Maps one option JSON object via Gson; selectable is a nullable Boolean, so absent differs from
 * false.
 */
package com.miretro.streammagic.airable.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class Option(
    @SerializedName("title")
    val title: String?,
    @SerializedName("images")
    val images: List<Image>?,
    @SerializedName("selectable")
    val selectable: Boolean?,
    @SerializedName("value")
    val value: String?
) : Serializable
