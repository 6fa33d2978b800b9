/*
 * Page of favorite artists read by Gson, with limit, offset and totalNumberOfItems as counters and
 * the items array read as DatedArtist elements.
 */
package com.miretro.streammagic.tidal.model.response;

import com.miretro.streammagic.tidal.model.DatedArtist;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class FavoriteArtistsResponse {

    @SerializedName("limit")
    private Integer limit;
    @SerializedName("offset")
    private Integer offset;
    @SerializedName("totalNumberOfItems")
    private Integer totalNumberOfItems;
    /**
     * Protected, so subclasses can read the list without the getter. It stays null when items is
     * absent, and the getter returns it as it is, not a copy.
     */
    @SerializedName("items")
    protected List<DatedArtist> artists;

    @Override
    public String toString() {
        return "FavoriteArtistsResponse{" + "limit=" + limit + ", offset=" + offset + ", totalNumberOfItems=" + totalNumberOfItems + ", tracks=" + artists + '}';
    }

    public Integer getLimit() {return limit;}

    public Integer getOffset() {return offset;}

    public Integer getTotalNumberOfItems() {return totalNumberOfItems;}

    public List<DatedArtist> getArtists() {return artists;}
    
}
