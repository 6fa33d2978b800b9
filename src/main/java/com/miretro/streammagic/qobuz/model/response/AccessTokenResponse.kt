// Written for the missing qobuz.model.response.AccessTokenResponse: Gson model of the
// oauth/callback reply.
package com.miretro.streammagic.qobuz.model.response

import com.google.gson.annotations.SerializedName

/**
 * token becomes the user_auth_token of later calls; userId is the id user/get is asked for.
 */
class AccessTokenResponse {
    @SerializedName("token")
    var token: String? = null

    /**
     * Parsed as a String, whereas User.id is an Int.
     */
    @SerializedName("user_id")
    var userId: String? = null
}
