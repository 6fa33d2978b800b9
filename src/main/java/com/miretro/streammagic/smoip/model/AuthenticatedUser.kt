/*
 * Gson model for one user entry; JSON user_code and verification_uri fill the fields code and uri.
 */
package com.miretro.streammagic.smoip.model

import com.google.gson.annotations.SerializedName

data class AuthenticatedUser(
    @SerializedName("authenticated")
    var authenticated: Authenticated?,
    @SerializedName("user")
    var user: String?,
    @SerializedName("user_code")
    var code: String?,
    @SerializedName("verification_uri")
    var uri: String?
){}
