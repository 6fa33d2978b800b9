/*
 * Extends Track with one playback source string, read from the playback_source key.
 */
package com.miretro.streammagic.smoip.model.metadata;

import com.google.gson.annotations.SerializedName;

public class SpotifyMetadata extends Track {

    /**
     * Where the track playback originated from
     */
    @SerializedName("playback_source")
    private String playbackSource;

    public String getPlaybackSource() {
        return playbackSource;
    }

    public void setPlaybackSource(String playbackSource) {
        this.playbackSource = playbackSource;
    }

    /**
     * Prints only playbackSource, so no inherited Track field appears in the output.
     */
    @Override
    public String toString() {
        return "SpotifyMetadata{" +
                "playbackSource='" + playbackSource + '\'' +
                '}';
    }
}
