/*
 * Authentication modes; toString and Gson both use the lowercase strings code_pair and poll_now.
 */
package com.miretro.streammagic.smoip.model

import com.google.gson.annotations.SerializedName

enum class AuthenticateType(private val authenticate: String) {
    @SerializedName("code_pair")
    CODE_PAIR("code_pair"),
    @SerializedName("poll_now")
    POLL_NOW("poll_now");


    override fun toString(): String {
        return authenticate
    }
}
