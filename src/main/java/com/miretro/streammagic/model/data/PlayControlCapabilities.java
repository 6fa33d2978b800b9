/*
 * Carries the list of playback controls a source supports, which Gson reads from the
 * play_control_spec key.
 */
package com.miretro.streammagic.model.data;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * The playback controls supported by a source.
 */

public class PlayControlCapabilities {
    @SerializedName("play_control_spec")
    private List<PlayControl> playControlSpec = new ArrayList<>();

    public List<PlayControl> getPlayControlSpec() {
        return playControlSpec;
    }

    public void setPlayControlSpec(List<PlayControl> playControlSpec) {
        this.playControlSpec = playControlSpec;
    }
}
