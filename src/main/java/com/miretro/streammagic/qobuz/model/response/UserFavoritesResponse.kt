// Written for the missing qobuz.model.response.UserFavoritesResponse: Gson model of the
// favorite/getUserFavorites reply.
package com.miretro.streammagic.qobuz.model.response

import com.miretro.streammagic.qobuz.model.Albums
import com.miretro.streammagic.qobuz.model.Artists
import com.miretro.streammagic.qobuz.model.Tracks
import com.google.gson.annotations.SerializedName

/**
 * Only the section asked for by the type parameter is present; the others stay null.
 */
class UserFavoritesResponse {
    /**
     * All three are nullable since each reply fills only one. Read just the section matching the
     * type asked for.
     */
    @SerializedName("albums")
    var albums: Albums? = null

    @SerializedName("tracks")
    var tracks: Tracks? = null

    @SerializedName("artists")
    var artists: Artists? = null
}
