package com.miretro.streammagic.tidal.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Model to handle a list of artists, contained within a data block in a response from Tidal
 *
 * @see #artists
 */
public class ArtistList {

    @SerializedName("limit")
    private Integer limit;
    @SerializedName("offset")
    private Integer offset;
    @SerializedName("totalNumberOfItems")
    private Integer totalNumberOfItems;
    @SerializedName("items")
    protected List<Artist> artists;

    @Override
    public String toString() {
        // Throws NullPointerException when "items" was absent.
        return artists.toString();
    }

    /**
     * Returns the 'limit' of artists contained in this data block
     *
     * @return
     */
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
     * This list of artists provided in this model
     */
    public List<Artist> getArtists() {
        return artists;
    }
}
