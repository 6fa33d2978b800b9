// Written for Artist.biography (its type was missing with qobuz.model.Artist): Gson model of an
// artist biography.
package com.miretro.streammagic.qobuz.model

import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * Serializable because Artist holds it.
 */
class Biography : Serializable {
    /**
     * HTML text.
     */
    @SerializedName("content")
    var content: String? = null

    /**
     * Null when the JSON gives no source.
     */
    @SerializedName("source")
    var source: String? = null
}
