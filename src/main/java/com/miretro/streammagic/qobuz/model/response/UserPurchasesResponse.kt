// Written for the missing qobuz.model.response.UserPurchasesResponse: Gson model of the
// purchase/getUserPurchases reply.
package com.miretro.streammagic.qobuz.model.response

import com.miretro.streammagic.qobuz.model.Albums
import com.miretro.streammagic.qobuz.model.Tracks
import com.google.gson.annotations.SerializedName

/**
 * Only the section asked for by the type parameter is present; the other stays null.
 */
class UserPurchasesResponse {
    /**
     * Both are nullable because a reply carries one section, so the one not requested reads as
     * null.
     */
    @SerializedName("albums")
    var albums: Albums? = null

    @SerializedName("tracks")
    var tracks: Tracks? = null
}
