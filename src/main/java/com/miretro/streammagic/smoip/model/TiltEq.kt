/*
 * Gson-mapped tilt EQ: an enabled flag and an intensity, defaulting to off and 0.
 */
package com.miretro.streammagic.smoip.model

import com.google.gson.annotations.SerializedName

data class TiltEq(
    @SerializedName("enabled")
    var enabled: Boolean = false,

    @SerializedName("intensity")
    var intensity: Int = 0,
)
