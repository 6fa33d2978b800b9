// Written for the missing qobuz.model.Albums: Gson model of one page of an album list.
package com.miretro.streammagic.qobuz.model

import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * Serializable because Artist holds it. offset and total let callers ask for the next page until
 * offset plus the items read reaches total.
 */
class Albums : Serializable {
    /**
     * E.g. offset 0 with 50 items and total 120: next offsets are 50 and 100, and the page at 100
     * is the last.
     */
    @SerializedName("offset")
    var offset: Int? = null

    @SerializedName("total")
    var total: Int? = null

    @SerializedName("items")
    var items: List<QobuzAlbum>? = null

    /**
     * SearchResponse.toString prints the page through this; only the item count is shown.
     */
    override fun toString(): String {
        return "Albums(offset=$offset, total=$total, items=${items?.size})"
    }
}
