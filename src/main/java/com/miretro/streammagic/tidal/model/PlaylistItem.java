/*
 * Holds one entry of a playlist's item list: the track, the type string and an untyped cut value.
 * @Expose on every field keeps them all when Gson is set to skip fields without that annotation.
 */
package com.miretro.streammagic.tidal.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PlaylistItem {

    @SerializedName("item")
    @Expose
    private Track item;
    @SerializedName("type")
    @Expose
    private String type;
    /**
     * Declared as Object, so Gson stores whatever JSON shape arrives, or null.
     */
    @SerializedName("cut")
    @Expose
    private Object cut;

    public Track getItem() {
        return item;
    }

    public String getType() {
        return type;
    }

    public Object getCut() {
        return cut;
    }
}
