/*
 * Page of artists read by Gson. It holds the three paging counters, and the items array as Artist
 * objects in a protected list that subclasses can reach directly.
 */
package com.miretro.streammagic.tidal.model.response;

import com.miretro.streammagic.tidal.model.Artist;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ArtistsResponse {

    @SerializedName("limit")
    private Integer limit;
    @SerializedName("offset")
    private Integer offset;
    @SerializedName("totalNumberOfItems")
    private Integer totalNumberOfItems;
    /**
     * Null when the response has no items key; an empty JSON array gives an empty list instead.
     */
    @SerializedName("items")
    protected List<Artist> artists;

    @Override
    public String toString() {
        return "FavoriteArtistsResponse{" + "limit=" + limit + ", offset=" + offset + ", totalNumberOfItems=" + totalNumberOfItems + ", tracks=" + artists + '}';
    }

    public Integer getLimit() {return limit;}

    public Integer getOffset() {return offset;}

    public Integer getTotalNumberOfItems() {return totalNumberOfItems;}

    public List<Artist> getArtists() {return artists;}
    
}
