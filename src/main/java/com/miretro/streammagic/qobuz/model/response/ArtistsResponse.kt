// Written for the missing qobuz.model.response.ArtistsResponse: Gson model of one page of an artist
// list (similar artists, collection and library artists).
package com.miretro.streammagic.qobuz.model.response

import com.miretro.streammagic.qobuz.model.Artist
import com.google.gson.annotations.SerializedName

/**
 * offset and total let callers ask for the next page until offset plus the items read reaches
 * total.
 */
class ArtistsResponse {
    @SerializedName("offset")
    var offset: Int? = null

    @SerializedName("total")
    var total: Int? = null

    /**
     * Null when the key is absent. For example, offset 20 with 20 items read and total 40 leaves
     * no page.
     */
    @SerializedName("items")
    var items: List<Artist>? = null
}
