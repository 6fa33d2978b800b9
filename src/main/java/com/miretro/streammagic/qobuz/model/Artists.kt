// Written for the missing qobuz.model.Artists: Gson model of one page of an artist list.
package com.miretro.streammagic.qobuz.model

import com.google.gson.annotations.SerializedName

/**
 * Callers page on with their own offset, so only the total is read besides the items.
 */
class Artists {
    /**
     * Total counts every artist; items holds only this page, so callers stop once they have read
     * total.
     */
    @SerializedName("total")
    var total: Int? = null

    @SerializedName("items")
    var items: List<Artist>? = null

    /**
     * SearchResponse.toString prints the page through this; only the item count is shown.
     */
    override fun toString(): String {
        return "Artists(total=$total, items=${items?.size})"
    }
}
