/*
 * Holds a zone's now-playing payload as Gson maps it from JSON by the serialized names; every
 * property defaults to null, so any key missing from the JSON stays null.
 */
package com.miretro.streammagic.smoip.model

import com.google.gson.annotations.SerializedName

data class ZoneNowPlaying(
    @SerializedName("state")
    var state: NowPlayingState? = null,

    @SerializedName("display")
    var display: NowPlayingDisplay? = null,

    @SerializedName("prompt")
    var prompt: NowPlayingPrompt? = null,

    @SerializedName("source")
    var source: Source? = null,

    @SerializedName("queue")
    var queue: NowPlayingQueue? = null,

    @SerializedName("controls")
    var controls: List<NowPlayingControl>? = null,

    @SerializedName("listening_on")
    var listeningOn: String? = null,
) {
    /**
     * Returns false when the control list is absent, so a missing list reads as no controls
     * offered rather than an error.
     */
    fun isControlAvailable(nowPlayingControl: NowPlayingControl): Boolean {
        return controls?.contains(nowPlayingControl) ?: false
    }
}
