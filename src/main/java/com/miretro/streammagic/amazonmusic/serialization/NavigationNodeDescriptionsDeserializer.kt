/*
 * Builds a NavigationNodeDescriptions wrapper from a JSON object: every member name becomes a map
 * key, and its object value is handed to the Gson context, so any adapter registered for
 * NavigationNodeDescription is applied.
 */
package com.miretro.streammagic.amazonmusic.serialization

import com.miretro.streammagic.amazonmusic.model.NavigationNodeDescription
import com.miretro.streammagic.amazonmusic.model.NavigationNodeDescriptions
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import java.lang.reflect.Type

class NavigationNodeDescriptionsDeserializer : JsonDeserializer<NavigationNodeDescriptions> {
    override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): NavigationNodeDescriptions? {
        val map = HashMap<String,NavigationNodeDescription>()
        with (json.asJsonObject) {
            keySet().forEach { key ->
                val navigationNodeDescription: NavigationNodeDescription = context.deserialize(getAsJsonObject(key), NavigationNodeDescription::class.java)
                map.put(key, navigationNodeDescription)
            }
        }
        return if (map.isNotEmpty()) NavigationNodeDescriptions(map) else null
    }
}
