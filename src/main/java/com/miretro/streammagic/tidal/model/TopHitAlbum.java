/*
 * Top hit whose JSON value key is read by Gson as an Album.
 */
package com.miretro.streammagic.tidal.model;

import com.google.gson.annotations.SerializedName;

public class TopHitAlbum extends TopHit {

    @SerializedName("value")
    protected Album value;

    public Album getValue() {
        return value;
    }
    
}
