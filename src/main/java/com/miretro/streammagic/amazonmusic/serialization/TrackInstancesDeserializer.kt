/*
 * Turns a JSON object of named track-instance objects into a TrackInstances map keyed by member
 * name, parsing each value through the Gson context and returning null when the object is empty.
 */
package com.miretro.streammagic.amazonmusic.serialization

import com.miretro.streammagic.amazonmusic.model.TrackInstance
import com.miretro.streammagic.amazonmusic.model.TrackInstances
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import java.lang.reflect.Type

class TrackInstancesDeserializer : JsonDeserializer<TrackInstances> {
    override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): TrackInstances? {
        val map = HashMap<String,TrackInstance>()
        with (json.asJsonObject) {
            keySet().forEach { key ->
                val trackInstance: TrackInstance = context.deserialize(getAsJsonObject(key), TrackInstance::class.java)
                // Keys come from the object's key set, so each one is unique and every put adds a
                // fresh entry.
                map.put(key, trackInstance)
            }
        }
        return if (map.isNotEmpty()) TrackInstances(map) else null
    }
}
