/*
 * Page of favorite albums read by Gson: the paging counters come straight from the JSON, and each
 * element of items is read as a DatedAlbum rather than a plain Album.
 */
package com.miretro.streammagic.tidal.model.response;

import com.miretro.streammagic.tidal.model.DatedAlbum;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class FavoriteAlbumsResponse {

    @SerializedName("limit")
    private Integer limit;
    @SerializedName("offset")
    private Integer offset;
    @SerializedName("totalNumberOfItems")
    private Integer totalNumberOfItems;
    @SerializedName("items")
    protected List<DatedAlbum> albums;

    /**
     * Each element's own toString decides how the albums appear, and a missing items key prints as
     * null.
     */
    @Override
    public String toString() {
        return "FavoriteAlbumsResponse{" + "limit=" + limit + ", offset=" + offset + ", totalNumberOfItems=" + totalNumberOfItems + ", albums=" + albums + '}';
    }

    public Integer getLimit() {return limit;}

    public Integer getOffset() {return offset;}

    public Integer getTotalNumberOfItems() {return totalNumberOfItems;}

    public List<DatedAlbum> getAlbums() {return albums;}

}
