// Written for the missing qobuz.model.Genre: Gson model of the genre of an album or playlist.
package com.miretro.streammagic.qobuz.model

import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * Serializable because QobuzAlbum and Playlist hold it.
 */
class Genre : Serializable {
    /**
     * Null when the JSON gives no name.
     */
    @SerializedName("name")
    var name: String? = null
}
