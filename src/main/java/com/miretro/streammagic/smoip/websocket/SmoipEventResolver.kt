package com.miretro.streammagic.smoip.websocket

import com.miretro.streammagic.smoip.model.base.SMoIPMessage
import com.miretro.streammagic.smoip.model.metadata.Metadata
import com.miretro.streammagic.smoip.serialization.MetadataDeserializer
import com.miretro.streammagic.smoip.serialization.SMoIPMessageDeserializer
import com.google.gson.FieldNamingPolicy
import com.google.gson.Gson
import com.google.gson.GsonBuilder

/**
 * An SMoIPEventResolver implementation
 *
 * Turns JSON strings used to subscribe and receive events from SMoIP devices
 * into a SMoIPModel that represents that JSON Object
 */
class SmoipEventResolver : ISmoipEventResolver {
    /**
     * Snake_case naming lets JSON keys like "update_rate" map onto camelCase fields; the two
     * adapters handle the polymorphic message and metadata shapes.
     */
    private val gson: Gson = GsonBuilder()
        .setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
        .registerTypeAdapter(SMoIPMessage::class.java, SMoIPMessageDeserializer())
        .registerTypeAdapter(Metadata::class.java, MetadataDeserializer())
        .create()

    /**
     * Returns null instead of throwing for malformed JSON or any deserializer failure, so one bad
     * frame never ends the event stream.
     */
    override fun resolveEvent(json: String): SMoIPMessage<*>? {
        return try {
            gson.fromJson(json, SMoIPMessage::class.java)
        } catch (e: Exception) {
            null
        }
    }
}
