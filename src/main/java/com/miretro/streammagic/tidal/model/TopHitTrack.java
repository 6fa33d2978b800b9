/*
 * Top hit whose JSON value key is read by Gson as a Track.
 */
package com.miretro.streammagic.tidal.model;

import com.google.gson.annotations.SerializedName;

public class TopHitTrack extends TopHit {

    @SerializedName("value")
    protected Track value;

    public Track getValue() {
        return value;
    }

}
