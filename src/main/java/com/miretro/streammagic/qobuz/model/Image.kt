// Written for the missing qobuz.model.Image: Gson model of the image URLs of an album or artist.
package com.miretro.streammagic.qobuz.model

import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * Serializable because QobuzAlbum and Artist hold it; any size absent from the JSON stays null.
 */
class Image : Serializable {
    /**
     * Each size is read on its own; one being set says nothing about the others.
     */
    @SerializedName("thumbnail")
    var thumbnail: String? = null

    @SerializedName("medium")
    var medium: String? = null

    @SerializedName("large")
    var large: String? = null

    @SerializedName("extralarge")
    var extralarge: String? = null
}
