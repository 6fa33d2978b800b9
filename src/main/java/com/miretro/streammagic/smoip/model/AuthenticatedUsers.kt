/*
 * Wraps the JSON "users" array as a list of AuthenticatedUser records.
 */
package com.miretro.streammagic.smoip.model

import com.google.gson.annotations.SerializedName

data class AuthenticatedUsers (
    @SerializedName("users")
    var users: List<AuthenticatedUser>?
){}
