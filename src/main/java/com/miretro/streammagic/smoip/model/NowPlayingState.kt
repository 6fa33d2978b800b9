/*
 * Maps the upper-case play-state strings to constants. Gson yields null for any other string.
 */
package com.miretro.streammagic.smoip.model

import com.google.gson.annotations.SerializedName

enum class NowPlayingState {
    @SerializedName("PLAYING")
    PLAYING,

    @SerializedName("PAUSED")
    PAUSED,

    @SerializedName("STOPPED")
    STOPPED,

    @SerializedName("PROMPT")
    PROMPT,
}
