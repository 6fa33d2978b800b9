/*
 * Gson reads one value and title pair from JSON; Sort holds a list of these.
 */
package com.miretro.streammagic.airable.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class SortValue (
    @SerializedName("value") val value: String?,
    @SerializedName("title") val title: String?
) : Serializable
