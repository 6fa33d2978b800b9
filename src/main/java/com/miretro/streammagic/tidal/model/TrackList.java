/*
 * Page of tracks inside a search result: Gson fills the three paging counters, and reads the items
 * array as Track objects into tracks.
 */
package com.miretro.streammagic.tidal.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class TrackList {

    @SerializedName("limit")
    private Integer limit;
    @SerializedName("offset")
    private Integer offset;
    @SerializedName("totalNumberOfItems")
    private Integer totalNumberOfItems;
    @SerializedName("items")
    private List<Track> tracks;

    /**
     * Passes the call to the list, so the output is the track titles in brackets; it throws
     * NullPointerException when the JSON had no items key.
     */
    @Override
    public String toString() {
        return tracks.toString();
    }

    public Integer getLimit() {return limit;}

    public Integer getOffset() {return offset;}

    public Integer getTotalNumberOfItems() {return totalNumberOfItems;}

    public List<Track> getTracks() {return tracks;}
    
}
