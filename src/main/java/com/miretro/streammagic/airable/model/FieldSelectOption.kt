/*
 * Holds one Gson-decoded choice; unlike Directory and Field, it does not implement Serializable.
 */
package com.miretro.streammagic.airable.model

import com.google.gson.annotations.SerializedName

data class FieldSelectOption(
    @SerializedName("title") val title: String?,
    @SerializedName("images") val images: List<Image>?,
    @SerializedName("selectable") val selectable: Boolean?
)
