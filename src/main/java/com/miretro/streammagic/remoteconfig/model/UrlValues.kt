/*
 * Resolves a URL for a model, preferring a matching alternate entry over the default.
 */
package com.miretro.streammagic.remoteconfig.model

import com.google.gson.annotations.SerializedName

data class UrlValues(

    @SerializedName("defaultValue")
    val defaultValue: String?,

    @SerializedName("alternateValues")
    val alternateValues: List<UrlAndModel>?,
) {
    fun getUrl(model: String?): String? {
        alternateValues?.let {
            // Takes the first entry whose model equals the argument; a null argument matches an
            // entry with a null model.
            val urlByModel = it.find {
                it.model == model
            }

            // If no entry matches, the match has a null url, or the list is null, defaultValue is
            // returned instead.
            urlByModel?.url?.let { return it }
        }
        return defaultValue
    }
}
