/*
 * Adds a Pandora track's integer rating and station name to the inherited Track fields, read from
 * the rating and station keys; when absent, rating reads 0 and station reads null.
 */
package com.miretro.streammagic.smoip.model.metadata;

import com.google.gson.annotations.SerializedName;

public class PandoraMetadata extends Track {

    /**
     * Rating of the pandora track
     */
    @SerializedName("rating")
    private int rating;

    /**
     * Pandora station
     */
    @SerializedName("station")
    private String station;

    public int getRating() {
        return rating;
    }

    public void setRating(int rating) {
        this.rating = rating;
    }

    public String getStation() {
        return station;
    }

    public void setStation(String station) {
        this.station = station;
    }
}
