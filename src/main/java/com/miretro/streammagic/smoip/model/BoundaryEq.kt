package com.miretro.streammagic.smoip.model

import com.google.gson.annotations.SerializedName

/**
 *  Data class to hold boundary equalizer.
 *
 */
data class BoundaryEq constructor(
    @SerializedName("enabled") var enabled: Boolean = false,
    @SerializedName("distance_side") var distanceSide: Int = 0
)
