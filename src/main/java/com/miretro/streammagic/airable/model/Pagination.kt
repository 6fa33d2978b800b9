/*
 * Groups an optional range, next string and Pages object, each mapped by Gson from its JSON key.
 */
package com.miretro.streammagic.airable.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class Pagination(
    @SerializedName("range")
    val range: Range?,
    @SerializedName("next")
    val next: String?,
    @SerializedName("pages")
    val pages: Pages?
) : Serializable
