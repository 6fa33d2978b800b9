/*
 * Per-model equalizer gain limits, step sizes and distance range; defaults serve any model without
 * its own entry.
 */
package com.miretro.streammagic.data.config.local

data class DeviceConfig(
    var eqMaxGain_dB: Float = 3.0f,
    var eqMinGain_dB: Float = -6.0f,
    var eqDefaultStep_dB : Float = 0.2f,
    var eqPositiveStepMultiplier : Int = 1,
    var eqNegativeStepMultiplier : Int = 1,
    var minDistance_cm : Float = 5.0f,
    var maxDistance_cm : Float = 50.0f
)
