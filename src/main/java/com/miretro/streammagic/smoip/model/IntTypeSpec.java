// Rebuilt SMoIP model class (missing from the tree), written from its callers: ZoneStateSpec,
// ZoneAudioSpec, SystemPowerSpec and the audio settings presenters (minimum, maximum).
package com.miretro.streammagic.smoip.model;

import com.google.gson.annotations.SerializedName;

/**
 * Spec for an integer setting: its allowed range. Boxed, so an absent bound stays null.
 */
public class IntTypeSpec extends TypeSpec {

    /**
     * Read as Integer, not int, so a spec without a bound reports null. Check before unboxing.
     */
    @SerializedName("minimum")
    private Integer minimum;

    @SerializedName("maximum")
    private Integer maximum;

    public Integer getMinimum() {
        return minimum;
    }

    public void setMinimum(Integer minimum) {
        this.minimum = minimum;
    }

    /**
     * Either bound may be null on its own.
     */
    public Integer getMaximum() {
        return maximum;
    }

    public void setMaximum(Integer maximum) {
        this.maximum = maximum;
    }
}
