/*
 * Gson model of a playlists reply holding a user and the playlists; either stays null when
 * missing.
 */
package com.miretro.streammagic.qobuz.model.response

import com.miretro.streammagic.qobuz.model.Playlists
import com.miretro.streammagic.qobuz.model.User
import com.google.gson.annotations.SerializedName

data class PlaylistsResponse(
    @SerializedName("user")
    var user: User? = null,

    @SerializedName("playlists")
    var playlists: Playlists? = null
)
