/*
 * Gson-mapped description of one chunk of a track container, with pointers to its first, next,
 * previous and last tracks.
 */
package com.miretro.streammagic.amazonmusic.model

import com.google.gson.annotations.SerializedName

/**
 * Every property is nullable, so callers must handle keys that are missing from the JSON,
 * including the track instance list.
 */
data class TrackContainerChunkDescription(
        @SerializedName("firstTrackPointer") var firstTrackPointer: TrackPointer?,
        @SerializedName("nextTrackPointer") var nextTrackPointer: TrackPointer?,
        @SerializedName("prevTrackPointer") var prevTrackPointer: TrackPointer?,
        @SerializedName("lastTrackPointer") var lastTrackPointer: TrackPointer?,
        @SerializedName("title") var title: String?,
        @SerializedName("trackInstances") var trackInstances: List<String>?,
        @SerializedName("image") var image: Image?,
        @SerializedName("permitsTrackRatings") var permitsTrackRatings: Boolean?
)
