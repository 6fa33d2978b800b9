// Rebuilt SMoIP model class (missing from the tree), written from its callers Source and
// SmoipMappers.sourceToInputSource (current, maximum, minimum).
package com.miretro.streammagic.smoip.model;

import com.google.gson.annotations.SerializedName;

/**
 * Volume trim of a source: the current value within the inherited range.
 */
public class TrimTypeSpec extends IntTypeSpec {

    /**
     * Boxed like the inherited bounds. Nothing here keeps it between minimum and maximum.
     */
    @SerializedName("current")
    private Integer current;

    public Integer getCurrent() {
        return current;
    }

    public void setCurrent(Integer current) {
        this.current = current;
    }
}
