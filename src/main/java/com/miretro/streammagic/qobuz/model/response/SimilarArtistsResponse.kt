/*
 * Gson model whose JSON key "artists" fills the singular-named artist property.
 */
package com.miretro.streammagic.qobuz.model.response

import com.google.gson.annotations.SerializedName

class SimilarArtistsResponse {
    @SerializedName("artists")
    var artist: ArtistsResponse? = null
}
