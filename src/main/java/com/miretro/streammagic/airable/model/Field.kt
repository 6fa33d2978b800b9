/*
 * Holds one named input field decoded from JSON by Gson, whose type maps to FieldType's text or
 * select constants.
 */
package com.miretro.streammagic.airable.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class Field(
    @SerializedName("title") val title: String?,
    @SerializedName("name") val name: String?,
    @SerializedName("type") val type: FieldType?,
    @SerializedName("options") val options: List<Option>?
) : Serializable
