package com.miretro.streammagic.tidal.model;

import com.google.gson.annotations.SerializedName;

/**
 * Wraps a playlist with the "created" string from the same JSON entry; toString delegates to the
 * playlist's title and throws a NullPointerException when "item" is absent.
 */
public class DatedPlaylist {

    @SerializedName("created")
    private String created;
    @SerializedName("item")
    private Playlist playlist;

    @Override
    public String toString() {
        return playlist.toString();
    }

    public String getCreated() {
        return created;
    }

    public Playlist getPlaylist() {
        return playlist;
    }
}
