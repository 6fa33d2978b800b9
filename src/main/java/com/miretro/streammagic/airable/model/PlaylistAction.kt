/*
 * Pairs a nullable status flag with an optional Actions object, both read by Gson from JSON.
 */
package com.miretro.streammagic.airable.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class PlaylistAction (
    @SerializedName("status")
    val status: Boolean?,
    @SerializedName("actions")
    val actions: Actions?
) : Serializable
