/*
 * Holds an artist biography deserialized by Gson: its source, last-updated string, full text and
 * summary, each null when its key is absent.
 */
package com.miretro.streammagic.tidal.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ArtistBio implements Serializable {

    @SerializedName("source")
    private String source;
    @SerializedName("lastUpdated")
    private String lastUpdated;
    @SerializedName("text")
    private String text;
    @SerializedName("summary")
    private String summary;

    @Override
    public String toString() {
        // Prints only the full text, so a bio without "text" gives null here.
        return text;
    }

    public String getSource() {
        return source;
    }

    public String getLastUpdated() {
        return lastUpdated;
    }

    public String getText() {
        return text;
    }

    public String getSummary() {
        return summary;
    }
}
