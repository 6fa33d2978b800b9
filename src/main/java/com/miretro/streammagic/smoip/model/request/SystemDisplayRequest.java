package com.miretro.streammagic.smoip.model.request;

import com.google.gson.annotations.SerializedName;

/**
 * Inherits update from UpdatableRequestParam alongside brightness.
 */
public class SystemDisplayRequest extends UpdatableRequestParam {

    /**
     * Contains the string value that represents the brightness the display is set to.
     *
     * It can be one of the following values:
     *  "dim"
     *  "normal"
     *  "off"
     */
    @SerializedName("brightness")
    private String brightness;

    /**
     * Any string is stored unchecked; the values listed on the field are not enforced here.
     */
    public void setBrightness(String brightness) {
        this.brightness = brightness;
    }

}
