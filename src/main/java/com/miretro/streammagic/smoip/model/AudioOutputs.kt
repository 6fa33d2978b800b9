/*
 * Wraps the JSON "outputs" array as a list of AudioOutput entries.
 */
package com.miretro.streammagic.smoip.model

import com.google.gson.annotations.SerializedName

data class AudioOutputs (
    @SerializedName("outputs")
    var items: List<AudioOutput>? = null
){}
