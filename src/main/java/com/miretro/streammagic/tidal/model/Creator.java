// Written for the missing tidal.model.Creator: Gson model of the creator of a TIDAL playlist.
package com.miretro.streammagic.tidal.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Serializable because Playlist holds it. An id of 0 marks a playlist made by TIDAL itself.
 */
public class Creator implements Serializable {
    /**
     * Boxed. Null when absent, which differs from 0, the mark of a playlist made by TIDAL.
     */
    @SerializedName("id")
    private Integer id;

    @SerializedName("name")
    private String name;

    public Integer getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
