/*
 * Maps the JSON string ARTIST to the single playlist type constant; Gson reads any other string as
 * null.
 */
package com.miretro.streammagic.tidal.model;

import com.google.gson.annotations.SerializedName;

public enum PlaylistType {
    @SerializedName("ARTIST") ARTIST
}
