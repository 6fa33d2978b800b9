package com.miretro.streammagic.tidal.model;

import com.google.gson.annotations.SerializedName;

/**
 * Wraps a track with the "created" string from the same JSON entry; toString delegates to the
 * track and throws a NullPointerException when "item" is absent.
 */
public class DatedTrack {
    @SerializedName("created")
    private String created;
    @SerializedName("item")
    private Track track;

    @Override
    public String toString() {
        return track.toString();
    }

    public String getCreated() {
        return created;
    }

    public Track getTrack() {
        return track;
    }
}
