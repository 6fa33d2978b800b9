/*
 * Gson-mapped playable entry with its own reference, a track definition, a natural track pointer
 * and an explicit flag, all nullable.
 */
package com.miretro.streammagic.amazonmusic.model

import com.google.gson.annotations.SerializedName

data class Playable(
        @SerializedName("self") var self: String?,
        @SerializedName("trackDefinition") var trackDefinition: String?,
        @SerializedName("naturalTrackPointer") var naturalTrackPointer: NaturalTrackPointer?,
        @SerializedName("isExplicit") var isExplicit: Boolean?
)
