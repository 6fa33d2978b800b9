/*
 * Lists playback commands; Gson reads and writes each as its lower-case snake_case string, for
 * example PLAY_PAUSE as play_pause and TRACK_NEXT as track_next.
 */
package com.miretro.streammagic.smoip.model

import com.google.gson.annotations.SerializedName

/**
 * Now Playing control command.
 *
 */
enum class NowPlayingControl {

    @SerializedName("play")
    PLAY,

    @SerializedName("pause")
    PAUSE,

    @SerializedName("stop")
    STOP,

    @SerializedName("play_pause")
    PLAY_PAUSE,

    @SerializedName("seek")
    SEEK,

    @SerializedName("toggle_shuffle")
    TOGGLE_SHUFFLE,

    @SerializedName("toggle_repeat")
    TOGGLE_REPEAT,

    @SerializedName("track_next")
    TRACK_NEXT,

    @SerializedName("track_previous")
    TRACK_PREVIOUS

}
