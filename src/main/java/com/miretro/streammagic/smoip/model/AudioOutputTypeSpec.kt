/*
 * Decodes the JSON "enum" array into AudioOutputType values and extends TypeSpec.
 */
package com.miretro.streammagic.smoip.model

import com.google.gson.annotations.SerializedName

data class AudioOutputTypeSpec(
    @SerializedName("enum")
    val audioOutputTypes: List<AudioOutputType>? = null
): TypeSpec(){}
