/*
 * Turns a JSON object whose member names are keys and whose values are error-report objects into a
 * GeneralErrorReports wrapper around a map keyed by those names, with each value parsed through
 * the Gson context.
 */
package com.miretro.streammagic.amazonmusic.serialization

import com.miretro.streammagic.amazonmusic.model.GeneralErrorReport
import com.miretro.streammagic.amazonmusic.model.GeneralErrorReports
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import java.lang.reflect.Type

class GeneralErrorReportsDeserializer : JsonDeserializer<GeneralErrorReports> {
    override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): GeneralErrorReports? {
        val map = HashMap<String,GeneralErrorReport>()
        with (json.asJsonObject) {
            keySet().forEach { key ->
                val generalErrorReport: GeneralErrorReport = context.deserialize(getAsJsonObject(key), GeneralErrorReport::class.java)
                map.put(key, generalErrorReport)
            }
        }
        // An empty object such as {} yields null, not an empty wrapper.
        return if (map.isNotEmpty()) GeneralErrorReports(map) else null
    }
}
