// Rebuilt SMoIP model class (missing from the tree), written from its callers SystemSourcesResponse,
// SmoipObservables and the sources screens, which sort and walk the list in place.
package com.miretro.streammagic.smoip.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/** Data of /system/sources. */
public class SourceData {
    /**
     * Null if the key is absent. The getter returns the stored list itself, so sorting in place
     * changes it.
     */
    @SerializedName("sources")
    private List<Source> sources;

    public List<Source> getSources() {
        return sources;
    }

    public void setSources(List<Source> sources) {
        this.sources = sources;
    }
}
