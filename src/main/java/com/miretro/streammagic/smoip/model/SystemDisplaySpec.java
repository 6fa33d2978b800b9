/*
 * Spec for the display brightness setting, held as an EnumTypeSpec and exposed only through a
 * getter.
 */
package com.miretro.streammagic.smoip.model;

public class SystemDisplaySpec {

    private EnumTypeSpec brightness;

    public EnumTypeSpec getBrightness() {
        return brightness;
    }

}
