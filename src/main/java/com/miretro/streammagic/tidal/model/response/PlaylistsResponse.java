/*
 * Page of playlists read by Gson: limit, offset and totalNumberOfItems are copied as given, and
 * the items array becomes a list of Playlist objects, null when the key is absent.
 */
package com.miretro.streammagic.tidal.model.response;

import com.miretro.streammagic.tidal.model.Playlist;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * Serializable works only if Playlist is serializable too, because Java serialization writes each
 * element of playlists.
 */
public class PlaylistsResponse implements Serializable {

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
        return "PlaylistsResponse{" + "limit=" + limit + ", offset=" + offset + ", totalNumberOfItems=" + totalNumberOfItems + ", playlists=" + playlists + '}';
    }

    public Integer getLimit() {return limit;}

    public Integer getOffset() {return offset;}

    public Integer getTotalNumberOfItems() {return totalNumberOfItems;}

    public List<Playlist> getPlaylists() {return playlists;}
    
}
