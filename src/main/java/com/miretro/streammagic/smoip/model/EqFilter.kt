/*
 * Lists the filter types an equalizer band may use; each SerializedName equals the constant name,
 * so JSON text maps to the constant spelled the same way.
 */
package com.miretro.streammagic.smoip.model

import com.google.gson.annotations.SerializedName

/**
 * Filters of equalizer band.
 *
 */
enum class EqFilter {

    @SerializedName("PASSTHROUGH")
    PASSTHROUGH,

    @SerializedName("PEAKING")
    PEAKING,

    @SerializedName("LOWSHELF")
    LOWSHELF,

    @SerializedName("HIGHSHELF")
    HIGHSHELF,

    @SerializedName("NOTCH")
    NOTCH,

    @SerializedName("LOWPASS")
    LOWPASS,

    @SerializedName("HIGHPASS")
    HIGHPASS,

    @SerializedName("ALLPASS")
    ALLPASS

}
