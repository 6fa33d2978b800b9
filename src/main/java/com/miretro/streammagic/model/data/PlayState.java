/*
 * Maps each playback state string from JSON to a constant for Gson, and toString returns the same
 * string.
 */
package com.miretro.streammagic.model.data;

import com.google.gson.annotations.SerializedName;

/**
 * Playback state. Either
 * “play”, “pause”, “stop”, “not_ready”,
 * “ready”, “buffering”, “connecting”,
 * “skipping”, “seeking”
 */

public enum PlayState {
    @SerializedName("not_ready") NOT_READY("not_ready"),
    @SerializedName("ready") READY("ready"),
    /**
     * Constant names differ from the wire values here: STOPPED, PLAYING and PAUSED map to "stop",
     * "play" and "pause".
     */
    @SerializedName("stop") STOPPED("stop"),
    @SerializedName("play") PLAYING("play"),
    @SerializedName("pause") PAUSED("pause"),
    @SerializedName("connecting") CONNECTING("connecting"),
    @SerializedName("buffering") BUFFERING("buffering"),
    @SerializedName("skipping") SKIPPING("skipping"),
    @SerializedName("seeking") SEEKING("seeking");

    private final String name;

    PlayState(String name) {
        this.name = name;
    }

    public String toString() {
        return name;
    }
}
