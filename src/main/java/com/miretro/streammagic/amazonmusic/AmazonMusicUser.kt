/*
 * Keeps the signed-in Amazon user and token in process-wide state; invalidate clears both.
 */
package com.miretro.streammagic.amazonmusic

import com.amazon.identity.auth.device.api.authorization.User

object AmazonMusicUser {
    var user : User? = null
    var token: String? = null

    fun getAuthorizationHeader() : String {
        return "Bearer $token"
    }

    fun invalidate() {
        user = null
        token = null
    }
}
