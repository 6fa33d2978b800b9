/*
 * Wraps one remote setting whose only content is a nullable defaultValue string.
 */
package com.miretro.streammagic.remoteconfig.model

import com.google.gson.annotations.SerializedName

data class RemoteConfigValue(

    @SerializedName("defaultValue")
    val defaultValue: String?,
)
