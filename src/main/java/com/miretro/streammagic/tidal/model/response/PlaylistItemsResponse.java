/*
 * Page of playlist entries read by Gson: the three paging counters, and the items array as
 * PlaylistItem objects. It has no toString of its own, so printing it shows only the class name
 * and hash code.
 */
package com.miretro.streammagic.tidal.model.response;

import com.miretro.streammagic.tidal.model.PlaylistItem;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PlaylistItemsResponse {

    @SerializedName("limit")
    private Integer limit;
    @SerializedName("offset")
    private Integer offset;
    @SerializedName("totalNumberOfItems")
    private Integer totalNumberOfItems;
    @SerializedName("items")
    private List<PlaylistItem> playlistItems;

    public Integer getLimit() {return limit;}

    public Integer getOffset() {return offset;}

    public Integer getTotalNumberOfItems() {return totalNumberOfItems;}

    public List<PlaylistItem> getPlaylistItems() {return playlistItems;}

}
