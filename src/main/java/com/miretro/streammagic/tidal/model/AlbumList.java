package com.miretro.streammagic.tidal.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Model to handle a list of albums, contained within a data block in a response from Tidal
 *
 * @see #albums
 */
public class AlbumList {
    @SerializedName("limit")
    private Integer limit;
    @SerializedName("offset")
    private Integer offset;
    @SerializedName("totalNumberOfItems")
    private Integer totalNumberOfItems;
    @SerializedName("items")
    private List<Album> albums;

    @Override
    public String toString() {
        // Throws NullPointerException when the response had no "items" key.
        return albums.toString();
    }

    /**
     * Returns the 'limit' of albums contained in this data block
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
     * This list of albums provided in this model
     */
    public List<Album> getAlbums() {
        return albums;
    }
}
