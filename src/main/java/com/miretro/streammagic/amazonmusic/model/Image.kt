/*
 * Holds image metadata parsed from JSON by Gson under the annotated keys; every field is nullable,
 * so a missing key leaves null.
 */
package com.miretro.streammagic.amazonmusic.model

import com.google.gson.annotations.SerializedName

data class Image(
        @SerializedName("uri")
        var uri: String?,

        @SerializedName("contentType")
        var contentType: String?,

        @SerializedName("width")
        var width: Int?,

        @SerializedName("height")
        var height: Int?,

        @SerializedName("isIcon")
        var isIcon: Boolean?
)
