/*
 * Page of tracks read by Gson, with limit, offset and totalNumberOfItems, and the items array as
 * Track objects. The fields are protected, so subclasses can use them directly.
 */
package com.miretro.streammagic.tidal.model.response;

import com.miretro.streammagic.tidal.model.Track;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class TracksResponse {

    @SerializedName("limit")
    protected Integer limit;
    @SerializedName("offset")
    protected Integer offset;
    @SerializedName("totalNumberOfItems")
    protected Integer totalNumberOfItems;
    @SerializedName("items")
    protected List<Track> tracks;

    /**
     * Prints tracks through Track.toString, so the list shows the titles only.
     */
    @Override
    public String toString() {
        return "TracksResponse{" + "limit=" + limit + ", offset=" + offset + ", totalNumberOfItems=" + totalNumberOfItems + ", tracks=" + tracks + '}';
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

    public List<Track> getTracks() {
        return tracks;
    }
}
