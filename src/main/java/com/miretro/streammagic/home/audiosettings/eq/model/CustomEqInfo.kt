/*
 * Pairs a model string with its mutable list of EQ presets.
 */
package com.miretro.streammagic.home.audiosettings.eq.model

data class CustomEqInfo(var model: String? = null,
                   var presets: ArrayList<EqPreset> = ArrayList()
)
