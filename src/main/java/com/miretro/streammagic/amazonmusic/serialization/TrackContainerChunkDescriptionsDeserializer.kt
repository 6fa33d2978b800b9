/*
 * Decodes a JSON object whose members are chunk-description objects into
 * TrackContainerChunkDescriptions, keying a map by member name and passing each value to the Gson
 * context, so nested fields follow the Gson configuration in use.
 */
package com.miretro.streammagic.amazonmusic.serialization

import com.miretro.streammagic.amazonmusic.model.TrackContainerChunkDescription
import com.miretro.streammagic.amazonmusic.model.TrackContainerChunkDescriptions
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import java.lang.reflect.Type

class TrackContainerChunkDescriptionsDeserializer : JsonDeserializer<TrackContainerChunkDescriptions> {
    override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): TrackContainerChunkDescriptions? {
        val map = HashMap<String,TrackContainerChunkDescription>()
        with (json.asJsonObject) {
            keySet().forEach { key ->
                val trackContainerChunkDescription: TrackContainerChunkDescription = context.deserialize(getAsJsonObject(key), TrackContainerChunkDescription::class.java)
                map.put(key, trackContainerChunkDescription)
            }
        }
        // Callers get null rather than an empty map when the source object has no members.
        return if (map.isNotEmpty()) TrackContainerChunkDescriptions(map) else null
    }
}
