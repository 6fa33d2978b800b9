/*
 * Splits a unit's input list into physical inputs and streaming services by matching each source's
 * inputClass against a fixed set of strings.
 */
package com.miretro.streammagic.home.editsources.utils

import com.miretro.streammagic.model.data.InputSource

object EditSourcesUtils {

    /**
     * Keeps input order and duplicates; any inputClass not listed, stream classes included, is
     * dropped, and an empty list gives an empty result.
     */
    fun filterSources(sources: List<InputSource>): List<InputSource> {
        val filteredSources = arrayListOf<InputSource>()
        sources.forEach { source ->
            when(source.inputClass) {
                "digital.cd",
                "analogue",
                "digital.toslink",
                "avr",
                "digital.coax",
                "digital.hdmi",
                "analogue.am",
                "analogue.fm",
                "analogue.phono",
                "analogue.mp3",
                "analogue.rca",
                "analogue.xlr",
                "digital.aes",
                "digital.arc",
                "digital.usb",
                "digital",
                "bluetooth"
                 -> {
                    filteredSources.add(source)
                }
            }
        }
        return filteredSources
    }

    /**
     * These class strings share none with filterSources, so a source lands in at most one of the
     * two lists, and one matching neither list appears in neither.
     */
    fun filterServices(sources: List<InputSource>): List<InputSource> {
        val filteredServices = arrayListOf<InputSource>()
        sources.forEach { source ->
            when(source.inputClass) {
                "stream.service.cast",
                "stream.service.roon",
                "stream.service.qobuz",
                "stream.service.tidal",
                "stream.service.spotify",
                "stream.media",
                "stream.radio",
                "stream.service.airplay"
                 -> {
                    filteredServices.add(source)
                }
            }
        }
        return filteredServices
    }
}
