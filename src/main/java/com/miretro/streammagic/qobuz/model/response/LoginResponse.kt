/*
 * Gson model of a login reply holding the user and its auth token; either stays null when the JSON
 * omits it.
 */
package com.miretro.streammagic.qobuz.model.response

import com.miretro.streammagic.qobuz.model.User
import com.google.gson.annotations.SerializedName

class LoginResponse {
    @SerializedName("user")
    var user: User? = null

    @SerializedName("user_auth_token")
    var userAuthToken: String? = null

    override fun toString(): String {
        return "LoginResponse(user=$user, userAuthToken=$userAuthToken)"
    }
}
