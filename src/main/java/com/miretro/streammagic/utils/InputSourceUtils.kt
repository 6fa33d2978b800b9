/*
 * Chooses Android drawable resource IDs for audio input sources in two places: the icon shown for
 * an input and the placeholder art shown while it plays. Each place has two keys, a dotted
 * input-class string and an upper-case source id, and each key has its own table.
 * getSourceDrawable checks the class first and uses the id table only when the class is null. The
 * two now-playing lookups repeat most of the same keys but give "no album" art for several
 * streaming and radio sources. Nothing is stored between calls, so each function is a plain string
 * lookup that can be called in any order.
 */
package com.miretro.streammagic.utils

import com.miretro.streammagic.R
import com.miretro.streammagic.model.data.InputSource

/**
 * Holds no instance state; every function is in the companion, so callers use the class name, as
 * in InputSourceUtils.getSourceDrawable(source).
 */
class InputSourceUtils {
    companion object {

        /**
         * Picks the input icon for an InputSource. When inputClass is set, the id is ignored
         * completely. For example, a class of "digital.usb" with an id of "SPOTIFY" gives
         * ic_input_usb. The id match ignores case, because uppercase() turns "spotify" into
         * "SPOTIFY". An unknown id gives ic_input_media.
         */
        fun getSourceDrawable(source: InputSource): Int {
            // A class that is present but not listed does not fall through to the id table. It
            // gets inputClassToDrawableResource's default, ic_input_library, so a new class string
            // needs its own entry there.
            return if (source.inputClass != null) inputClassToDrawableResource(source.inputClass)
            else
                when (source.id.uppercase()) {

                    "SPDIF_COAX" -> R.drawable.ic_input_digital_coax
                    "SPOTIFY" -> R.drawable.ic_input_spotify
                    "SPDIF_COAX2" -> R.drawable.ic_input_digital_coax
                    "AES_EBU" -> R.drawable.ic_input_usb
                    "AIRPLAY" -> R.drawable.ic_input_airplay
                    "SPDIF_TOSLINK" -> R.drawable.ic_input_digital_optical
                    "CD" -> R.drawable.ic_input_cd
                    "IR" -> R.drawable.ic_input_radio
                    "ARC" -> R.drawable.ic_input_arc
                    "CAST" -> R.drawable.ic_input_cast
                    "ROON" -> R.drawable.ic_input_roon
                    "HDMI1" -> R.drawable.ic_input_arc
                    "QOBUZ" -> R.drawable.ic_input_qobuz
                    "TIDAL" -> R.drawable.ic_input_tidal
                    "SPDIF_TOSLINK2" -> R.drawable.ic_input_digital_optical
                    "BLUETOOTH" -> R.drawable.ic_input_bluetooth
                    "MEDIA_PLAYER" -> R.drawable.ic_input_media
                    "USB_AUDIO" -> R.drawable.ic_input_usb
                    "BT_DONGLE" -> R.drawable.ic_input_bluetooth

                    "AVR1" -> R.drawable.ic_input_arc
                    "AVR2" -> R.drawable.ic_input_arc
                    "AVR3" -> R.drawable.ic_input_arc
                    "AVR4" -> R.drawable.ic_input_arc
                    "AVR5" -> R.drawable.ic_input_arc
                    "AVR6" -> R.drawable.ic_input_arc
                    "AVR7" -> R.drawable.ic_input_arc
                    "AVR8" -> R.drawable.ic_input_arc
                    "AVR9" -> R.drawable.ic_input_arc
                    "AVR10" -> R.drawable.ic_input_analogue_rca
                    "AVR11" -> R.drawable.ic_input_radio
                    "AVR12" -> R.drawable.ic_input_radio
                    "ANALOGUE1" -> R.drawable.ic_input_analogue_rca
                    "ANALOGUE2" -> R.drawable.ic_input_analogue_rca
                    "ANALOGUE3" -> R.drawable.ic_input_analogue_rca
                    "ANALOGUE4" -> R.drawable.ic_input_analogue_rca
                    else -> R.drawable.ic_input_media
                }
        }

        /**
         * Matches the whole string exactly and with case, with no prefix fallback. "analogue.foo"
         * does not use the "analogue" entry, and like null it gets ic_input_library. Several
         * classes share one icon: "digital.hdmi", "digital.arc" and "avr" all give ic_input_arc.
         * "stream.media.airable.qobuz" and "stream.service.qobuz" give different icons.
         */
        fun inputClassToDrawableResource(inputClass: String?): Int {
            return when (inputClass) {
                "stream.service.cast" -> R.drawable.ic_input_cast
                "stream.service.roon" -> R.drawable.ic_input_roon
                "digital.cd" -> R.drawable.ic_input_cd
                "analogue" -> R.drawable.ic_input_analogue_rca
                "stream" -> R.drawable.ic_input_media
                "digital.toslink" -> R.drawable.ic_input_digital_optical
                "avr" -> R.drawable.ic_input_arc
                "digital.coax" -> R.drawable.ic_input_digital_coax
                "digital.hdmi" -> R.drawable.ic_input_arc
                "analogue.am" -> R.drawable.ic_input_radio
                "analogue.fm" -> R.drawable.ic_input_radio
                "analogue.phono" -> R.drawable.ic_input_phono
                "analogue.mp3" -> R.drawable.ic_input_analogue_rca
                "analogue.rca" -> R.drawable.ic_input_analogue_rca
                "analogue.xlr" -> R.drawable.ic_input_xlr
                "stream.media.airable.qobuz" -> R.drawable.ic_input_qobuz
                "stream.media.airable.tidal" -> R.drawable.ic_input_tidal
                "stream.service.qobuz" -> R.drawable.ic_input_qobuz_connect
                "stream.service.qplay" -> R.drawable.ic_input_qplay
                "stream.service.tidal" -> R.drawable.ic_input_tidal
                "stream.media.airable.amazon" -> R.drawable.ic_input_amazon
                "digital.aes" -> R.drawable.ic_input_xlr
                "digital.arc" -> R.drawable.ic_input_arc
                "digital.usb" -> R.drawable.ic_input_usb
                "stream.service.spotify" -> R.drawable.ic_input_spotify
                "stream.media.airable.deezer" -> R.drawable.ic_input_deezer
                "digital" -> R.drawable.ic_input_digital_coax
                "stream.radio" -> R.drawable.ic_input_radio
                "bluetooth" -> R.drawable.ic_input_bluetooth
                "stream.service.airplay" -> R.drawable.ic_input_airplay

                else -> R.drawable.ic_input_library
            }
        }

        /**
         * Uses the same class keys as inputClassToDrawableResource except the four
         * "stream.media.airable.*" entries. Those fall to ic_input_library here, so airable Tidal
         * gets library art while "stream.service.tidal" gets ic_no_album_tidal. Physical inputs
         * such as coax, toslink and USB reuse their input icons. "stream" gives ic_input_library
         * here, not ic_input_media.
         */
        fun inputClassToNowPlayingDrawable(inputClass: String?): Int {
            // Unlike getNowPlayingDrawable, null and unknown classes give ic_input_library here,
            // not the standby art.
            return when (inputClass) {
                "stream.service.cast" -> R.drawable.ic_no_album_cast
                "stream.service.roon" -> R.drawable.ic_no_album_roon
                "digital.cd" -> R.drawable.ic_no_album_cd
                "analogue" -> R.drawable.ic_input_analogue_rca
                "stream" -> R.drawable.ic_input_library
                "digital.toslink" -> R.drawable.ic_input_digital_optical
                "avr" -> R.drawable.ic_input_arc
                "digital.coax" -> R.drawable.ic_input_digital_coax
                "digital.hdmi" -> R.drawable.ic_input_arc
                "analogue.am" -> R.drawable.ic_no_album_iradio
                "analogue.fm" -> R.drawable.ic_no_album_iradio
                "analogue.phono" -> R.drawable.ic_input_phono
                "analogue.mp3" -> R.drawable.ic_input_analogue_rca
                "analogue.rca" -> R.drawable.ic_input_analogue_rca
                "analogue.xlr" -> R.drawable.ic_input_xlr
                "stream.service.qobuz" -> R.drawable.ic_input_qobuz_connect
                "stream.service.qplay" -> R.drawable.ic_no_album_qplay
                "stream.service.tidal" -> R.drawable.ic_no_album_tidal
                "digital.aes" -> R.drawable.ic_input_xlr
                "digital.arc" -> R.drawable.ic_input_arc
                "digital.usb" -> R.drawable.ic_input_usb
                "stream.service.spotify" -> R.drawable.ic_no_album_spotify
                "digital" -> R.drawable.ic_input_digital_coax
                "stream.radio" -> R.drawable.ic_no_album_iradio
                "bluetooth" -> R.drawable.ic_no_album_bluetooth
                "stream.service.airplay" -> R.drawable.ic_no_album_airplay

                else -> R.drawable.ic_input_library
            }
        }



        /**
         * Gives now-playing art from a raw source id. This table also has "IDLE" and "QPLAY",
         * which getSourceDrawable's id table lacks. So "qplay" gives ic_no_album_qplay here but
         * ic_input_media as an input icon.
         */
        fun getNowPlayingDrawable(source: String?): Int {
            // The safe call turns a null source into null, which matches no branch. Null, "idle"
            // and unknown ids therefore all give ic_no_album_standby. AVR10 follows the analogue
            // ids, while AVR11 and AVR12 use radio art.
            return when (source?.uppercase()) {

                "SPDIF_COAX" -> R.drawable.ic_input_digital_coax
                "SPOTIFY" -> R.drawable.ic_no_album_spotify
                "SPDIF_COAX2" -> R.drawable.ic_input_digital_coax
                "AES_EBU" -> R.drawable.ic_input_usb
                "AIRPLAY" -> R.drawable.ic_no_album_airplay
                "SPDIF_TOSLINK" -> R.drawable.ic_input_digital_optical
                "CD" -> R.drawable.ic_no_album_cd
                "IR" -> R.drawable.ic_no_album_iradio
                "ARC" -> R.drawable.ic_input_arc
                "CAST" -> R.drawable.ic_no_album_cast
                "IDLE" -> R.drawable.ic_no_album_standby
                "ROON" -> R.drawable.ic_no_album_roon
                "HDMI1" -> R.drawable.ic_input_arc
                "QOBUZ" -> R.drawable.ic_no_album_qobuz_connect
                "QPLAY" -> R.drawable.ic_no_album_qplay
                "TIDAL" -> R.drawable.ic_no_album_tidal
                "SPDIF_TOSLINK2" -> R.drawable.ic_input_digital_optical
                "BLUETOOTH" -> R.drawable.ic_no_album_bluetooth
                "MEDIA_PLAYER" -> R.drawable.ic_input_library
                "USB_AUDIO" -> R.drawable.ic_input_usb
                "BT_DONGLE" -> R.drawable.ic_no_album_bluetooth


                "AVR1" -> R.drawable.ic_input_arc
                "AVR2" -> R.drawable.ic_input_arc
                "AVR3" -> R.drawable.ic_input_arc
                "AVR4" -> R.drawable.ic_input_arc
                "AVR5" -> R.drawable.ic_input_arc
                "AVR6" -> R.drawable.ic_input_arc
                "AVR7" -> R.drawable.ic_input_arc
                "AVR8" -> R.drawable.ic_input_arc
                "AVR9" -> R.drawable.ic_input_arc
                "AVR10" -> R.drawable.ic_input_analogue_rca
                "AVR11" -> R.drawable.ic_no_album_iradio
                "AVR12" -> R.drawable.ic_no_album_iradio
                "ANALOGUE1" -> R.drawable.ic_input_analogue_rca
                "ANALOGUE2" -> R.drawable.ic_input_analogue_rca
                "ANALOGUE3" -> R.drawable.ic_input_analogue_rca
                "ANALOGUE4" -> R.drawable.ic_input_analogue_rca
                else -> R.drawable.ic_no_album_standby
            }
        }
    }
}
