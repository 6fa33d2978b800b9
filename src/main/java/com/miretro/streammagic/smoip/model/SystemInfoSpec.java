/*
 * Spec for the timezone setting, held as an EnumTypeSpec and read from the timezone key.
 */
package com.miretro.streammagic.smoip.model;

import com.google.gson.annotations.SerializedName;

public class SystemInfoSpec {

    @SerializedName("timezone")
    private EnumTypeSpec timezone;

    public EnumTypeSpec getTimezone() {
        return timezone;
    }

    public void setTimezone(EnumTypeSpec timezone) {
        this.timezone = timezone;
    }
}
