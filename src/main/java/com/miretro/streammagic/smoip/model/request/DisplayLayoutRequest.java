/*
 * Carries a display class. The field is serialized under the key "class", since that word is
 * reserved in Java and cannot name the field.
 */
package com.miretro.streammagic.smoip.model.request;

import com.google.gson.annotations.SerializedName;

public class DisplayLayoutRequest extends RequestParam {

    @SerializedName("class")
    private String displayClass;

    public String getDisplayClass() {
        return displayClass;
    }

    public void setDisplayClass(String displayClass) {
        this.displayClass = displayClass;
    }
}
