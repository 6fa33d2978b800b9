/*
 * Maps each member of a JSON object to a NavigationNodeSummary under the same key and wraps the
 * result in NavigationNodeSummaries, or returns null when the object has no members.
 */
package com.miretro.streammagic.amazonmusic.serialization

import com.miretro.streammagic.amazonmusic.model.NavigationNodeSummaries
import com.miretro.streammagic.amazonmusic.model.NavigationNodeSummary
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import java.lang.reflect.Type

class NavigationNodeSummariesDeserializer : JsonDeserializer<NavigationNodeSummaries> {
    override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): NavigationNodeSummaries? {
        // HashMap keeps no order, so the key order of the JSON text is not preserved.
        val map = HashMap<String,NavigationNodeSummary>()
        with (json.asJsonObject) {
            keySet().forEach { key ->
                val navigationNodeSummary: NavigationNodeSummary = context.deserialize(getAsJsonObject(key), NavigationNodeSummary::class.java)
                map.put(key, navigationNodeSummary)
            }
        }
        return if (map.isNotEmpty()) NavigationNodeSummaries(map) else null
    }
}
