/*
 * Display settings holding one brightness level. Each enum constant keeps its wire string twice:
 * Gson maps JSON through the SerializedName annotations, while getValue returns the same text to
 * callers outside Gson.
 */
package com.miretro.streammagic.smoip.model;

import com.google.gson.annotations.SerializedName;

public class SystemDisplay {

    @SerializedName("brightness")
    private Brightness brightness;

    public Brightness getBrightness() {
        return brightness;
    }

    public void setBrightness(Brightness brightness) {
        this.brightness = brightness;
    }

    public enum Brightness {
        @SerializedName("off")
        OFF("off"),

        @SerializedName("dim")
        DIM("dim"),

        @SerializedName("bright")
        BRIGHT("bright");

        /**
         * Matches the annotation string of the same constant, for example DIM holds the value dim.
         */
        private final String value;

        Brightness(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }
    }
}
