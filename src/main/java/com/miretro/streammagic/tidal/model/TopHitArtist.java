/*
 * Top hit whose JSON value key is read by Gson as an Artist.
 */
package com.miretro.streammagic.tidal.model;

import com.google.gson.annotations.SerializedName;

public class TopHitArtist extends TopHit {

    @SerializedName("value")
    protected Artist value;

    public Artist getValue() {
        return value;
    }

}
