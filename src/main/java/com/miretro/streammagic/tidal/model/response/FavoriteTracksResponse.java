/*
 * Page of favorite tracks read by Gson: the paging counters are copied as given, and each element
 * of the items array becomes a DatedTrack rather than a plain Track.
 */
package com.miretro.streammagic.tidal.model.response;

import com.miretro.streammagic.tidal.model.DatedTrack;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class FavoriteTracksResponse {

    @SerializedName("limit")
    private Integer limit;
    @SerializedName("offset")
    private Integer offset;
    @SerializedName("totalNumberOfItems")
    private Integer totalNumberOfItems;
    /**
     * Protected, so subclasses can use it directly; it is null when the JSON has no items key and
     * empty for an empty array.
     */
    @SerializedName("items")
    protected List<DatedTrack> tracks;

    @Override
    public String toString() {
        return "FavoriteTracksResponse{" + "limit=" + limit + ", offset=" + offset + ", totalNumberOfItems=" + totalNumberOfItems + ", tracks=" + tracks + '}';
    }

    public Integer getLimit() {return limit;}

    public Integer getOffset() {return offset;}

    public Integer getTotalNumberOfItems() {return totalNumberOfItems;}

    public List<DatedTrack> getTracks() {return tracks;}

}
