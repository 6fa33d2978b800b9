// Written for the missing qobuz.model.Playlists: Gson model of one page of a playlist list.
package com.miretro.streammagic.qobuz.model

import com.google.gson.annotations.SerializedName

/**
 * Callers page on with their own offset, so only the total is read besides the items.
 */
class Playlists {
    /**
     * Total counts every playlist; items holds only this page.
     */
    @SerializedName("total")
    var total: Int? = null

    @SerializedName("items")
    var items: List<Playlist>? = null

    /**
     * SearchResponse.toString prints the page through this; only the item count is shown.
     */
    override fun toString(): String {
        return "Playlists(total=$total, items=${items?.size})"
    }
}
