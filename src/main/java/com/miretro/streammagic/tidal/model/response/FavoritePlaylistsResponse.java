/*
 * Page of favorite playlists read by Gson, with limit, offset and totalNumberOfItems as counters
 * and each element of the items array read as a DatedPlaylist.
 */
package com.miretro.streammagic.tidal.model.response;

import com.miretro.streammagic.tidal.model.DatedPlaylist;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class FavoritePlaylistsResponse {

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
    protected List<DatedPlaylist> playlists;

    @Override
    public String toString() {
        return "FavoritePlaylistsResponse{" + "limit=" + limit + ", offset=" + offset + ", totalNumberOfItems=" + totalNumberOfItems + ", tracks=" + playlists + '}';
    }

    public Integer getLimit() {return limit;}

    public Integer getOffset() {return offset;}

    public Integer getTotalNumberOfItems() {return totalNumberOfItems;}

    public List<DatedPlaylist> getPlaylists() {return playlists;}
    
}
