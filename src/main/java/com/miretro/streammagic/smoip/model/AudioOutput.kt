/*
 * Gson model for one audio output; all five fields are mutable and null until the JSON supplies
 * them.
 */
package com.miretro.streammagic.smoip.model

import com.google.gson.annotations.SerializedName

data class AudioOutput (
    @SerializedName("id")
    var id: String? = null,
    @SerializedName("name")
    var name: String? = null,
    @SerializedName("name_locale")
    var name_locale: String? = null,
    @SerializedName("type")
    var type: String? = null,
    @SerializedName("current")
    var current: Boolean? = null
){}
