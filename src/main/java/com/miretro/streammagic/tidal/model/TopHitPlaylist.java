/*
 * Top hit whose JSON value key is read by Gson as a Playlist.
 */
package com.miretro.streammagic.tidal.model;

import com.google.gson.annotations.SerializedName;

public class TopHitPlaylist extends TopHit {

    @SerializedName("value")
    protected Playlist value;

    public Playlist getValue() {
        return value;
    }

}
