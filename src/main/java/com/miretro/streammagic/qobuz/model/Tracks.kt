// Written for the missing qobuz.model.Tracks: Gson model of one page of a track list.
package com.miretro.streammagic.qobuz.model

import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * Serializable because QobuzAlbum, Playlist and Artist hold it. offset and total let callers ask
 * for the next page until offset plus the items read reaches total.
 */
class Tracks : Serializable {
    /**
     * For example, offset 100 with 20 items and total 120 is the last page.
     */
    @SerializedName("offset")
    var offset: Int? = null

    @SerializedName("total")
    var total: Int? = null

    @SerializedName("items")
    var items: List<Track>? = null

    /**
     * SearchResponse.toString prints the page through this; only the item count is shown.
     */
    override fun toString(): String {
        // A missing list prints items=null, and an empty one prints items=0.
        return "Tracks(offset=$offset, total=$total, items=${items?.size})"
    }
}
