/*
 * Reads a JSON object of named playable objects into a Playables map keyed by member name, with
 * each value going through the Gson context.
 */
package com.miretro.streammagic.amazonmusic.serialization

import com.miretro.streammagic.amazonmusic.model.Playable
import com.miretro.streammagic.amazonmusic.model.Playables
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import java.lang.reflect.Type

class PlayablesDeserializer : JsonDeserializer<Playables> {
    override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): Playables? {
        val map = HashMap<String,Playable>()
        with (json.asJsonObject) {
            keySet().forEach { key ->
                val playable: Playable = context.deserialize(getAsJsonObject(key), Playable::class.java)
                map.put(key, playable)
            }
        }
        // With {"x":{...},"y":{...}} the map holds two entries; with {} the result is null.
        return if (map.isNotEmpty()) Playables(map) else null
    }
}
