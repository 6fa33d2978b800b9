/*
 * Holds one page of playlists from a Tidal response, with the limit, offset and total count that
 * describe its place in the full result set. Each value is null when its key is absent, including
 * the list itself.
 */
package com.miretro.streammagic.tidal.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PlaylistList {

    @SerializedName("limit")
    private Integer limit;
    @SerializedName("offset")
    private Integer offset;
    @SerializedName("totalNumberOfItems")
    private Integer totalNumberOfItems;
    @SerializedName("items")
    private List<Playlist> playlists;

    @Override
    public String toString() {
        // Delegates to the list, so it throws a NullPointerException when "items" was absent.
        return playlists.toString();
    }

    public Integer getLimit() {
        return limit;
    }

    public Integer getOffset() {
        return offset;
    }

    public Integer getTotalNumberOfItems() {
        return totalNumberOfItems;
    }

    /**
     * Returns the stored list itself, so changes made through it change this page.
     */
    public List<Playlist> getPlaylists() {
        return playlists;
    }
}
