/*
 * Gson maps a JSON object's integer size, limit and offset keys onto this Serializable value
 * class.
 */
package com.miretro.streammagic.airable.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class Collection(
        @SerializedName("size")
        val size: Int,
        @SerializedName("limit")
        val limit: Int,
        @SerializedName("offset")
        val offset: Int
) : Serializable
