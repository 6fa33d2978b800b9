/*
 * Holds the queue's shuffle and repeat modes, which Gson reads from those two keys.
 */
package com.miretro.streammagic.smoip.model

import com.google.gson.annotations.SerializedName

data class NowPlayingQueue(
    @SerializedName("shuffle") var shuffleMode: ShuffleMode?,
    @SerializedName("repeat") var repeatMode: RepeatMode?,
)
