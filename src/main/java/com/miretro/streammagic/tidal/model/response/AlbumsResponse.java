/*
 * Page of albums read by Gson: limit, offset and totalNumberOfItems are copied as given, and the
 * items array becomes a list of Album. Nothing here checks that the list length agrees with the
 * counters.
 */
package com.miretro.streammagic.tidal.model.response;

import com.miretro.streammagic.tidal.model.Album;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AlbumsResponse {

    @SerializedName("limit")
    private Integer limit;
    @SerializedName("offset")
    private Integer offset;
    @SerializedName("totalNumberOfItems")
    private Integer totalNumberOfItems;
    @SerializedName("items")
    private List<Album> albums;

    /**
     * Prints the counters and the albums list, and any field missing from the JSON prints as null.
     */
    @Override
    public String toString() {
        return "AlbumsResponse{" + "limit=" + limit + ", offset=" + offset + ", totalNumberOfItems=" + totalNumberOfItems + ", albums=" + albums + '}';
    }

    public Integer getLimit() {return limit;}

    public Integer getOffset() {return offset;}

    public Integer getTotalNumberOfItems() {return totalNumberOfItems;}

    public List<Album> getAlbums() {return albums;}
    
}
