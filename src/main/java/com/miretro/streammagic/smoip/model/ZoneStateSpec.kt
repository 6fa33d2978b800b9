/*
 * Pairs a spec object with each ZoneState JSON key except pre_amp_state, cbus and
 * bluetooth_no_volume_control, and adds volume_step_change; absent keys leave their property null.
 */
package com.miretro.streammagic.smoip.model

import com.google.gson.annotations.SerializedName

/**
 * Unlike ZoneState, these properties are val, so Kotlin code cannot reassign them after parsing.
 */
data class ZoneStateSpec(
    @SerializedName("source")
    val source: EnumTypeSpec? = null,

    @SerializedName("power")
    val power: BoolTypeSpec? = null,

    @SerializedName("mute")
    val mute: BoolTypeSpec? = null,

    @SerializedName("pre_amp_mode")
    val preampMode: BoolTypeSpec? = null,

    @SerializedName("volume_step")
    val volumeStep: IntTypeSpec? = null,

    @SerializedName("volume_percent")
    val volumePercent: IntTypeSpec? = null,

    @SerializedName("volume_db")
    val volumeDB: IntTypeSpec? = null,

    @SerializedName("volume_step_change")
    val volumeStepChange: BoolTypeSpec? = null,

    @SerializedName("audio_output")
    val audioOutput: AudioOutputTypeSpec? = null,
)
