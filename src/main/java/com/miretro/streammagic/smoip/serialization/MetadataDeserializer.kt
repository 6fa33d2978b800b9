/*
 * Turns a JSON metadata object into the Metadata subclass named by its "class" string, so one
 * Metadata-typed value can hold tracks, radio, inputs, adverts or Bluetooth items. deserialize
 * reads that discriminator and matches it against the companion constants. It then hands the
 * unchanged JSON tree back to Gson's context, which fills the chosen class. A missing or unmatched
 * discriminator falls back to Track.
 */
package com.miretro.streammagic.smoip.serialization

import com.miretro.streammagic.smoip.model.metadata.AdvertPandora
import com.miretro.streammagic.smoip.model.metadata.AirableAmazonMetadata
import com.miretro.streammagic.smoip.model.metadata.AirableDeezerMetadata
import com.miretro.streammagic.smoip.model.metadata.AirableQobuzMetadata
import com.miretro.streammagic.smoip.model.metadata.AirableTidalMetadata
import com.miretro.streammagic.smoip.model.metadata.Bluetooth
import com.miretro.streammagic.smoip.model.metadata.CastMetadata
import com.miretro.streammagic.smoip.model.metadata.Input
import com.miretro.streammagic.smoip.model.metadata.LibraryMetadata
import com.miretro.streammagic.smoip.model.metadata.Metadata
import com.miretro.streammagic.smoip.model.metadata.PandoraMetadata
import com.miretro.streammagic.smoip.model.metadata.QobuzConnectMetadata
import com.miretro.streammagic.smoip.model.metadata.QobuzMetadata
import com.miretro.streammagic.smoip.model.metadata.QplayMetadata
import com.miretro.streammagic.smoip.model.metadata.Radio
import com.miretro.streammagic.smoip.model.metadata.RoonMetadata
import com.miretro.streammagic.smoip.model.metadata.SpotifyMetadata
import com.miretro.streammagic.smoip.model.metadata.TidalConnectMetadata
import com.miretro.streammagic.smoip.model.metadata.TidalMetadata
import com.miretro.streammagic.smoip.model.metadata.Track
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import java.lang.reflect.Type

/**
 * Gson calls this for values declared as Metadata once it is registered as an adapter; it keeps no
 * state between calls.
 */
class MetadataDeserializer: JsonDeserializer<Metadata> {

    /**
     * typeOfT is ignored, so the result class comes only from the "class" field.
     */
    override fun deserialize(
        json: JsonElement,
        typeOfT: Type,
        context: JsonDeserializationContext
    ): Metadata {

        // asJsonObject throws IllegalStateException when the element is not a JSON object, for
        // example an array or a bare string.
        val classType = json.asJsonObject.let {
            // A missing "class" key yields an empty string, which no constant equals, so the
            // object is parsed as Track.
            if (it.has(CLASS)) {
                // A number is read as its text (5 becomes "5") and falls to else; a JSON null or a
                // nested object here makes asString throw.
                it.get(CLASS).asString
            } else {
                ""
            }
        }

        // The match uses exact, case-sensitive equality: {"class":"md.track.roon"} gives
        // RoonMetadata, while "md.track.roon.x" or "MD.TRACK.ROON" gives Track, because a value
        // never matches by prefix.
        return when (classType) {
            MD_ADVERT_PANDORA -> context.deserialize(json, AdvertPandora::class.java)
            MD_BLUETOOTH -> context.deserialize(json, Bluetooth::class.java)
            MD_INPUT -> context.deserialize(json, Input::class.java)
            MD_RADIO -> context.deserialize(json, Radio::class.java)
            // Both radio discriminators produce Radio, so the returned type alone cannot tell them
            // apart.
            MD_RADIO_AIRABLE -> context.deserialize(json, Radio::class.java)
            MD_TRACK_CAST -> context.deserialize(json, CastMetadata::class.java)
            MD_TRACK_PANDORA -> context.deserialize(json, PandoraMetadata::class.java)
            MD_TRACK_QOBUZ -> context.deserialize(json, QobuzMetadata::class.java)
            MD_TRACK_TIDAL -> context.deserialize(json, TidalMetadata::class.java)
            MD_TRACK_SPOTIFY -> context.deserialize(json, SpotifyMetadata::class.java)
            MD_TRACK_AIRABLE -> context.deserialize(json, AirableDeezerMetadata::class.java)
            // Maps to the LibraryMetadata base itself, which the Airable, Qobuz and Roon classes
            // extend.
            MD_TRACK_LIBRARY -> context.deserialize(json, LibraryMetadata::class.java)
            // The QPLAY and both Connect types extend Track rather than LibraryMetadata.
            MD_TRACK_QPLAY -> context.deserialize(json, QplayMetadata::class.java)
            MD_TRACK_AIRABLE_AMAZON -> context.deserialize(json, AirableAmazonMetadata::class.java)
            MD_TRACK_AIRABLE_DEEZER -> context.deserialize(json, AirableDeezerMetadata::class.java)
            MD_TRACK_AIRABLE_QOBUZ -> context.deserialize(json, AirableQobuzMetadata::class.java)
            MD_TRACK_AIRABLE_TIDAL -> context.deserialize(json, AirableTidalMetadata::class.java)
            MD_TRACK_ROON -> context.deserialize(json, RoonMetadata::class.java)
            MD_TRACK_QOBUZ_CONNECT -> context.deserialize(json, QobuzConnectMetadata::class.java)
            MD_TRACK_TIDAL_CONNECT -> context.deserialize(json, TidalConnectMetadata::class.java)
            // plain tracks and unknown classes
            else -> context.deserialize(json, Track::class.java)
        }
    }

    /**
     * These constants hold the discriminator values that deserialize compares against; they are
     * private, so only this class reads them.
     */
    companion object {

        /**
         * The JSON key that holds the discriminator on each metadata object.
         */
        private const val CLASS = "class"

        private const val MD_TRACK_PANDORA = "md.track.pandora"
        private const val MD_RADIO_AIRABLE = "md.radio.airable"
        private const val MD_ADVERT_PANDORA = "md.advert.pandora"
        private const val MD_TRACK_QOBUZ = "md.track.qobuz"
        private const val MD_TRACK_QPLAY = "md.track.qplay"
        private const val MD_TRACK_SPOTIFY = "md.track.spotify"
        private const val MD_TRACK_TIDAL = "md.track.tidal"

        private const val MD_RADIO = "md.radio"
        private const val MD_TRACK_LIBRARY = "md.track.library"
        private const val MD_TRACK_AIRABLE = "md.track.airable"
        private const val MD_TRACK_AIRABLE_AMAZON = "md.track.airable.amazon"
        private const val MD_TRACK_AIRABLE_DEEZER = "md.track.airable.deezer"
        private const val MD_TRACK_AIRABLE_QOBUZ = "md.track.airable.qobuz"
        private const val MD_TRACK_AIRABLE_TIDAL = "md.track.airable.tidal"
        private const val MD_TRACK_ROON = "md.track.roon"
        private const val MD_TRACK_QOBUZ_CONNECT = "md.track.qobuzconnect"
        private const val MD_TRACK_TIDAL_CONNECT = "md.track.tidalconnect"
        private const val MD_INPUT = "md.input"
        private const val MD_BLUETOOTH = "md.bluetooth"
        private const val MD_TRACK = "md.track"
        private const val MD_TRACK_CAST = "md.track.cast"
    }
}
