/*
 * Pairs an authentication status with a nested Actions, which may itself hold another
 * AuthenticationAction.
 */
package com.miretro.streammagic.airable.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class AuthenticationAction(
    @SerializedName ("status") val status: String?,
    @SerializedName ("actions") val actions: Actions?
) : Serializable
