/*
 * Points to a track by a chunk string and an index within that chunk, both nullable.
 */
package com.miretro.streammagic.amazonmusic.model

import com.google.gson.annotations.SerializedName

data class NaturalTrackPointer(
        @SerializedName("chunk")
        var chunk: String?,

        @SerializedName("indexWithinChunk")
        var indexWithinChunk: Int?
)
