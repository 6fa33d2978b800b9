/*
 * Gson model of one track; each SerializedName sets the JSON key it reads.
 */
package com.miretro.streammagic.amazonmusic.model

import com.google.gson.annotations.SerializedName

/**
 * Every property is nullable, so a key missing from the JSON just leaves that field null.
 */
data class TrackDefinition(
    @SerializedName("title")
    var title: String?,
    @SerializedName("audio")
    var audio: Audio?,
    @SerializedName("duration")
    var duration: Int?,
    @SerializedName("error")
    var error: String?,
    @SerializedName("trackTag")
    var trackTag: String?,
    @SerializedName("isExplicit")
    var isExplicit: Boolean?,
    @SerializedName("album")
    var album: Album?,
    @SerializedName("artist")
    var artist: Artist?,
    @SerializedName("image")
    var image: Image?
)
