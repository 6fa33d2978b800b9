/*
 * Gson model of a search reply: the query text plus optional artist, track, album and playlist
 * result groups, each left null when its JSON key is absent.
 */
package com.miretro.streammagic.qobuz.model.response

import com.miretro.streammagic.qobuz.model.Albums
import com.miretro.streammagic.qobuz.model.Artists
import com.miretro.streammagic.qobuz.model.Playlists
import com.miretro.streammagic.qobuz.model.Tracks
import com.google.gson.annotations.SerializedName

class SearchResponse {
    @SerializedName("query")
    var query: String? = null

    @SerializedName("artists")
    var artists: Artists? = null

    @SerializedName("tracks")
    var tracks: Tracks? = null

    @SerializedName("albums")
    var albums: Albums? = null

    @SerializedName("playlists")
    var playlists: Playlists? = null

    /**
     * Nested groups print through their own toString, so the output detail depends on those
     * classes.
     */
    override fun toString(): String {
        return "SearchResponse(query=$query, artists=$artists, tracks=$tracks, albums=$albums, playlists=$playlists)"
    }
}
