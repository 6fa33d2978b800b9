/*
 * Holds the display block of a now-playing response, which Gson fills from the JSON keys named in
 * the annotations. Every field is nullable and mutable.
 */
package com.miretro.streammagic.smoip.model

import com.google.gson.annotations.SerializedName

/**
 * The JSON key "class" maps to inputClass because class is a Kotlin keyword. The progress and mqa
 * fields hold nested objects.
 */
data class NowPlayingDisplay(
    @SerializedName("line1") var line1: String?,
    @SerializedName("line2") var line2: String?,
    @SerializedName("line3") var line3: String?,
    @SerializedName("context") var context: String?,
    @SerializedName("format") var format: String?,
    @SerializedName("mqa") var mqa: Mqa?,
    @SerializedName("playback_source") var playbackSource: String?,
    @SerializedName("class") var inputClass: String?,
    @SerializedName("art_file") var artFile: String?,
    @SerializedName("art_url") var artUrl: String?,
    @SerializedName("progress") var progress: NowPlayingPosition?,
    @SerializedName("stream_id") var streamId: String?,
)
