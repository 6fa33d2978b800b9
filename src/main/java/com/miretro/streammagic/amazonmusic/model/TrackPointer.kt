/*
 * Gson model pairing a chunk string with an integer index; both may be null.
 */
package com.miretro.streammagic.amazonmusic.model

import com.google.gson.annotations.SerializedName

data class TrackPointer(
    @SerializedName("chunk")
    var chunk: String?,
    @SerializedName("indexWithinChunk")
    var indexWithinChunk: Int?
)
