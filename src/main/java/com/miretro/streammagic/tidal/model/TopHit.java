/*
 * Abstract base for a search top hit: it holds the JSON type string, and each subclass supplies
 * its own typed value.
 */
package com.miretro.streammagic.tidal.model;

import com.google.gson.annotations.SerializedName;

public abstract class TopHit {

    @SerializedName("type")
    private String type;

    @Override
    public String toString() {
        return "TopHit{" + ", type='" + type + '\'' + '}';
    }

    public String getType() {
        return type;
    }
}
