package com.miretro.streammagic.smoip.model

import com.google.gson.annotations.SerializedName

/**
 * Data class to hold equalizer band.
 *
 * @property index Index of band, starting with 0.
 * @property filter Filter of band.
 * @property freq Frequency of band.
 * @property gain Gain of band.
 * @property q Q of band.
 */
data class EqBand constructor(
    @SerializedName("index") var index: Int = 0,
    @SerializedName("filter") var filter: EqFilter? = null,
    @SerializedName("freq") var freq: Int? = null,
    @SerializedName("gain") var gain: Float? = null,
    @SerializedName("q") var q: Float? = null
)
