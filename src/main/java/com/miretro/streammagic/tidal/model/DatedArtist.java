package com.miretro.streammagic.tidal.model;

import com.google.gson.annotations.SerializedName;

/**
 * Wraps an artist with the "created" string from the same JSON entry; toString delegates to the
 * artist and throws a NullPointerException when "item" is absent.
 */
public class DatedArtist {

    @SerializedName("created")
    private String created;
    @SerializedName("item")
    private Artist artist;

    @Override
    public String toString() {
        return artist.toString();
    }

    public String getCreated() {
        return created;
    }

    public Artist getArtist() {
        return artist;
    }
}
