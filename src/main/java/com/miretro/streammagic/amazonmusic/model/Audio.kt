/*
 * Gson-mapped audio stream details: format fields, an expires string and the stream uri, each
 * nullable, so missing JSON keys stay null.
 */
package com.miretro.streammagic.amazonmusic.model

import com.google.gson.annotations.SerializedName

data class Audio(

    @field:SerializedName("bitDepth")
    var bitDepth: Int?,

    @field:SerializedName("contentType")
    var contentType: String?,

    @field:SerializedName("sampleRate")
    var sampleRate: Float?,

    @field:SerializedName("expires")
    var expires: String?,

    @field:SerializedName("uri")
    var uri: String?

)
