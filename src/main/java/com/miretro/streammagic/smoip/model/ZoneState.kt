/*
 * Holds a zone's current state, read from JSON through Gson by the serialized names shown.
 */
package com.miretro.streammagic.smoip.model

import com.google.gson.annotations.SerializedName

/**
 * Every property has a default, so Kotlin supplies a no-argument constructor; for a missing key
 * the flags stay false, the volume numbers 0 and the objects null.
 */
data class ZoneState(
    @SerializedName("source")
    var source: String? = null,

    @SerializedName("power")
    var power: Boolean = false,

    @SerializedName("mute")
    var mute: Boolean = false,

    @SerializedName("pre_amp_mode")
    var preampMode: Boolean = false,

    @SerializedName("pre_amp_state")
    var preampState: PreAmpState? = null,

    @SerializedName("volume_step")
    var volumeStep: Int = 0,

    @SerializedName("volume_percent")
    var volumePercent: Int = 0,

    @SerializedName("volume_db")
    var volumeDb: Int = 0,

    @SerializedName("cbus")
    var cbus: Cbus? = null,

    @SerializedName("audio_output")
    var audioOutput: AudioOutputType? = null,

    @SerializedName("bluetooth_no_volume_control")
    var bluetoothNoVolumeControl: Boolean = false,
)
