/*
 * Gson model of one track instance's JSON fields.
 */
package com.miretro.streammagic.amazonmusic.model

import com.google.gson.annotations.SerializedName

/**
 * Only shuffleToggledTrackPointer is a nested object; the other three fields are plain strings.
 */
data class TrackInstance(
    @SerializedName("playbackEventCollector")
    var playbackEventCollector: String?,
    @SerializedName("self")
    var self: String?,
    @SerializedName("shuffleToggledTrackPointer")
    var shuffleToggledTrackPointer: TrackPointer?,
    @SerializedName("trackDefinition")
    var trackDefinition: String?
)
