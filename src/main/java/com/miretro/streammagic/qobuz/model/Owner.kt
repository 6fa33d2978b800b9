// Written for the missing qobuz.model.Owner: Gson model of the owner of a playlist.
package com.miretro.streammagic.qobuz.model

import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * Serializable because Playlist holds it. The id is compared with User.id to tell the signed-in
 * user's own playlists.
 */
class Owner : Serializable {
    /**
     * A missing id stays null.
     */
    @SerializedName("id")
    var id: Int? = null

    @SerializedName("name")
    var name: String? = null

    /**
     * Playlist.toString prints its owner through this.
     */
    override fun toString(): String {
        return "Owner(name=$name, id=$id)"
    }
}
