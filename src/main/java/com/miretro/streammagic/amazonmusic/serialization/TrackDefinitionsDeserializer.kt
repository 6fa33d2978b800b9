/*
 * Collects the members of a JSON object into a TrackDefinitions map, using the member name as the
 * key and parsing the value as a TrackDefinition through the Gson context.
 */
package com.miretro.streammagic.amazonmusic.serialization

import com.miretro.streammagic.amazonmusic.model.TrackDefinition
import com.miretro.streammagic.amazonmusic.model.TrackDefinitions
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import java.lang.reflect.Type

class TrackDefinitionsDeserializer : JsonDeserializer<TrackDefinitions> {
    override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): TrackDefinitions? {
        val map = HashMap<String,TrackDefinition>()
        with (json.asJsonObject) {
            // Members are read one by one, and an exception from any value aborts the whole
            // result.
            keySet().forEach { key ->
                val trackDefinition: TrackDefinition = context.deserialize(getAsJsonObject(key), TrackDefinition::class.java)
                map.put(key, trackDefinition)
            }
        }
        return if (map.isNotEmpty()) TrackDefinitions(map) else null
    }
}
