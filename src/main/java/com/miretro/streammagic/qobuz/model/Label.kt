// Written for the missing qobuz.model.Label: Gson model of the record label of an album.
package com.miretro.streammagic.qobuz.model

import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * Serializable because QobuzAlbum holds it.
 */
class Label : Serializable {
    /**
     * Null when the JSON gives no name.
     */
    @SerializedName("name")
    var name: String? = null
}
