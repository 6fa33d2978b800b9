/*
 * Gson reads a sort option from JSON: its title, url, replace text, current value and a nullable
 * list of SortValue choices.
 */
package com.miretro.streammagic.airable.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class Sort (
    @SerializedName("title") val title: String?,
    @SerializedName("url") val url: String?,
    @SerializedName("replace") val replace: String?,
    @SerializedName("current") val current: String?,
    @SerializedName("values") val values: List<SortValue>?
) : Serializable
