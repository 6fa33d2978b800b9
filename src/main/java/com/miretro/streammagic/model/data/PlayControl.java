/*
 * Lists the playback controls a source can offer; each constant maps to its JSON string for Gson,
 * and toString returns that same string.
 */
package com.miretro.streammagic.model.data;

import com.google.gson.annotations.SerializedName;

/**
 * Playback controls a source can support.
 */

public enum PlayControl {
    @SerializedName("play") PLAY("play"),
    @SerializedName("stop") STOP("stop"),
    @SerializedName("toggle") TOGGLE("toggle"),
    @SerializedName("pause") PAUSE("pause"),
    @SerializedName("skip") SKIP("skip"),
    @SerializedName("seek") SEEK("seek"),
    @SerializedName("shuffle") SHUFFLE("shuffle"),
    @SerializedName("repeat") REPEAT("repeat");

    private final String name;

    PlayControl(String name) {
        this.name = name;
    }

    /**
     * Returns the wire name, so string concatenation gives "play" rather than the constant name
     * PLAY.
     */
    public String toString() {
        return name;
    }
}
