package com.miretro.streammagic.smoip.model

import com.google.gson.annotations.SerializedName

/**
 * Data class to hold loudness equalizer.
 *
 */
data class LoudnessEq constructor(
    @SerializedName("enabled") var enabled: Boolean = false
)
