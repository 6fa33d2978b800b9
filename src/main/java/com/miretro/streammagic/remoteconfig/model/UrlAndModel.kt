/*
 * Pairs a model name with a URL, so that UrlValues.getUrl can pick the entry whose model matches.
 */
package com.miretro.streammagic.remoteconfig.model

import com.google.gson.annotations.SerializedName

data class UrlAndModel(

    @SerializedName("model")
    var model: String? = null,

    @SerializedName("url")
    val url: String?,
)
