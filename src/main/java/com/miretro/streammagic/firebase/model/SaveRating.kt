/*
 * Request body for the rating call. Because the Gson used here does not serialize nulls, a null
 * appVersion is left out of the JSON.
 */
package com.miretro.streammagic.firebase.model

import com.google.gson.annotations.SerializedName

data class SaveRating(
    @SerializedName("rating")
    val rating: Int,
    @SerializedName("appVersion")
    val appVersion: String?
)
