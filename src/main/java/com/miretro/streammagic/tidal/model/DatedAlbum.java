/*
 * Wraps an album with the "created" string from the same JSON entry; toString delegates to the
 * album and throws a NullPointerException when "item" is absent.
 */
package com.miretro.streammagic.tidal.model;

import com.google.gson.annotations.SerializedName;

public class DatedAlbum {
    @SerializedName("created")
    private String created;
    @SerializedName("item")
    private Album album;

    @Override
    public String toString() {
        return album.toString();
    }

    public String getCreated() {
        return created;
    }

    public Album getAlbum() {
        return album;
    }
}
