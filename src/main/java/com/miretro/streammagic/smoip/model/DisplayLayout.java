/*
 * Display layout holding a class name and a list of lines. The JSON key class is a Java keyword,
 * so it binds to displayClass, while lines has no annotation and binds under its own name.
 */
package com.miretro.streammagic.smoip.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class DisplayLayout {

    @SerializedName("class")
    private String displayClass;

    private List<DisplayLayoutLine> lines;

    public String getDisplayClass() {
        return displayClass;
    }

    public void setDisplayClass(String displayClass) {
        this.displayClass = displayClass;
    }

    public List<DisplayLayoutLine> getLines() {
        return lines;
    }

    public void setLines(List<DisplayLayoutLine> lines) {
        this.lines = lines;
    }


}
