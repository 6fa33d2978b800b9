/*
 * Converts a JSON object of named item-description objects into an ItemDescriptions map, one entry
 * per member name, with each value parsed by the Gson context.
 */
package com.miretro.streammagic.amazonmusic.serialization

import com.miretro.streammagic.amazonmusic.model.ItemDescription
import com.miretro.streammagic.amazonmusic.model.ItemDescriptions
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import java.lang.reflect.Type

class ItemDescriptionsDeserializer : JsonDeserializer<ItemDescriptions> {
    override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): ItemDescriptions? {
        val map = HashMap<String,ItemDescription>()
        // asJsonObject throws if the element is not a JSON object, for example an array or a
        // string.
        with (json.asJsonObject) {
            keySet().forEach { key ->
                val itemDescription: ItemDescription = context.deserialize(getAsJsonObject(key), ItemDescription::class.java)
                map.put(key, itemDescription)
            }
        }
        return if (map.isNotEmpty()) ItemDescriptions(map) else null
    }
}
