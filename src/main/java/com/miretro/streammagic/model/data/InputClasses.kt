/*
 * Defines the dotted string names of input classes and two checks that sort a class string by
 * substring. Both checks match the text anywhere in the string, not only as a prefix. So a deeper
 * subclass such as stream.media.airable.deezer counts wherever its parent text appears. The
 * constants and the checks work on their own, and callers pass raw class strings to the checks.
 */
package com.miretro.streammagic.model.data

object InputClasses {
    // Magic Input Classes
    const val STANDBY: String = "standby"
    /**
     * The values form a dotted hierarchy: a base class such as analogue, digital or stream,
     * followed by narrower subclasses separated by dots.
     */
    const val ANALOGUE: String = "analogue"
    const val ANALOGUE_AM: String = "analogue.am"
    const val ANALOGUE_FM: String = "analogue.fm"
    const val ANALOGUE_PHONO: String = "analogue.phono"
    const val ANALOGUE_MP3: String = "analogue.mp3"
    const val ANALOGUE_XLR: String = "analogue.xlr"
    const val ANALOGUE_RCA: String = "analogue.rca"
    const val BLUETOOTH: String = "bluetooth"
    const val DIGITAL: String = "digital"
    const val DIGITAL_AES: String = "digital.aes"
    const val DIGITAL_ARC: String = "digital.arc"
    const val DIGITAL_CD: String = "digital.cd"
    const val DIGITAL_COAX: String = "digital.coax"
    const val DIGITAL_HDMI: String = "digital.hdmi"
    const val DIGITAL_TOSLINK: String = "digital.toslink"
    const val DIGITAL_USB: String = "digital.usb"
    const val STREAM: String = "stream"
    const val STREAM_RADIO: String = "stream.radio"
    const val STREAM_SERVICE_AIRPLAY: String = "stream.service.airplay"
    const val STREAM_SERVICE_CAST: String = "stream.service.cast"
    const val STREAM_SERVICE_QOBUZ: String = "stream.service.qobuz"
    const val STREAM_SERVICE_QPLAY: String = "stream.service.qplay"
    const val STREAM_SERVICE_ROON: String = "stream.service.roon"
    const val STREAM_SERVICE_SPOTIFY: String = "stream.service.spotify"
    const val STREAM_SERVICE_TIDAL: String = "stream.service.tidal"
    const val STREAM_MEDIA: String = "stream.media"
    const val STREAM_MEDIA_UPNP: String = "stream.media.upnp"
    const val STREAM_MEDIA_LOCAL: String = "stream.media.local"
    const val STREAM_MEDIA_QOBUZ: String = "stream.media.qobuz"
    const val STREAM_MEDIA_AMAZON: String = "stream.media.amazon"
    const val STREAM_MEDIA_TIDAL: String = "stream.media.tidal"
    const val STREAM_MEDIA_AIRABLE: String = "stream.media.airable"
    const val STREAM_MEDIA_AIRABLE_DEEZER: String = "stream.media.airable.deezer"
    const val STREAM_MEDIA_AIRABLE_AMAZON: String = "stream.media.airable.amazon"
    const val STREAM_MEDIA_AIRABLE_TIDAL: String = "stream.media.airable.tidal"
    const val STREAM_MEDIA_AIRABLE_QOBUZ: String = "stream.media.airable.qobuz"
    const val AVR: String = "avr"

    /** @return `true` if we should regard input class as a "Stream" */
    fun isStream(inputClass: String?): Boolean {
        // This is a substring test: "stream.radio" and "stream.media.upnp" give true, and
        // "analogue.fm" gives false. A null class makes the ?. call yield null, and null != false
        // is true, so null counts as a stream.
        return inputClass?.contains("stream") != false
    }

    /** @return `true` if we should regard input class as a "Airable" */
    fun isAirableStream(inputClass: String?): Boolean {
        // Matches any class containing stream.media.airable, so every airable subclass, deezer
        // included, is true and plain stream.media is false. A null class gives null == true,
        // which is false.
        return inputClass?.contains(STREAM_MEDIA_AIRABLE) == true
    }
}
