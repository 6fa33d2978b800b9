// Written for the missing tidal.model.Artist: Gson model of a TIDAL artist, with the fields the app
// reads.
package com.miretro.streammagic.tidal.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Serializable so it can travel in a Bundle; any value missing from the response stays null.
 */
public class Artist implements Serializable {
    /**
     * Boxed, so an absent id reads as null rather than 0.
     */
    @SerializedName("id")
    private Integer id;

    @SerializedName("name")
    private String name;

    /**
     * Raw picture id to pass to ArtistImageURL.get, not a full link.
     */
    @SerializedName("picture")
    private String picture;

    /**
     * Shows picture as its raw id, not a built link.
     */
    @Override
    public String toString() {
        return "Artist{" +
                "id=" + id +
                ", name='" + name + '\'' +
                ", picture='" + picture + '\'' +
                '}';
    }

    /**
     * Null when absent, so unboxing it into an int without a check throws.
     */
    public Integer getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getPicture() {
        return picture;
    }
}
