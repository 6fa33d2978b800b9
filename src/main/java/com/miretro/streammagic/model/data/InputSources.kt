/*
 * Holds the upper-case identifier strings for input sources and services. Most constant names
 * equal their values. The AVR9 to AVR12 constants add a suffix to the name that the value does not
 * carry. ARC is a separate constant with its own value.
 */
package com.miretro.streammagic.model.data

object InputSources {

    const val AES_EBU: String = "AES_EBU"
    const val AIRPLAY: String = "AIRPLAY"
    const val ANALOGUE1: String = "ANALOGUE1"
    const val ANALOGUE2: String = "ANALOGUE2"
    const val ANALOGUE3: String = "ANALOGUE3"
    const val ANALOGUE4: String = "ANALOGUE4"
    const val AVR1: String = "AVR1"
    const val AVR2: String = "AVR2"
    const val AVR3: String = "AVR3"
    const val AVR4: String = "AVR4"
    const val AVR5: String = "AVR5"
    const val AVR6: String = "AVR6"
    const val AVR7: String = "AVR7"
    const val AVR8: String = "AVR8"
    /**
     * The value is "AVR9" alone, because the _ARC suffix exists only in the constant name. So this
     * constant never equals ARC below.
     */
    const val AVR9_ARC: String = "AVR9"
    const val AVR10_MP3: String = "AVR10"
    const val AVR11_FM: String = "AVR11"
    const val AVR12_AM: String = "AVR12"
    const val BLUETOOTH: String = "BLUETOOTH"
    const val BT_DONGLE: String = "BT_DONGLE"
    const val CAST: String = "CAST"
    const val CD: String = "CD"
    const val HDMI1: String = "HDMI1"
    const val IDLE: String = "IDLE"
    const val IR: String = "IR"
    const val MEDIA_PLAYER: String = "MEDIA_PLAYER"
    const val NONE: String = "NONE"
    const val QOBUZ: String = "QOBUZ"
    const val QPLAY: String = "QPLAY"
    const val ROON: String = "ROON"
    const val SPDIF_COAX: String = "SPDIF_COAX"
    const val SPDIF_COAX2: String = "SPDIF_COAX2"
    const val SPDIF_TOSLINK: String = "SPDIF_TOSLINK"
    const val SPDIF_TOSLINK2: String = "SPDIF_TOSLINK2"
    const val SPOTIFY: String = "SPOTIFY"
    const val TIDAL: String = "TIDAL"
    const val USB_AUDIO: String = "USB_AUDIO"

    const val ARC: String = "ARC"
}
