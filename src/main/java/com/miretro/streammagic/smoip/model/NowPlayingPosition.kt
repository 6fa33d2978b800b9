/*
 * Holds a playback position and duration, which Gson reads as nullable integers.
 */
package com.miretro.streammagic.smoip.model

import com.google.gson.annotations.SerializedName

data class NowPlayingPosition(
    @SerializedName("position") var position: Int?,
    @SerializedName("duration") var duration: Int?,
)
