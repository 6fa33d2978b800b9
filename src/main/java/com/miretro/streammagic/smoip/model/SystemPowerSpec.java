/*
 * Specs for three power settings: power and standby mode as EnumTypeSpec, and auto power down as
 * IntTypeSpec. Fields bind to the snake_case keys in the annotations, such as standby_mode and
 * auto_power_down. Each field has a plain getter and setter.
 */
package com.miretro.streammagic.smoip.model;

import com.google.gson.annotations.SerializedName;

public class SystemPowerSpec {

    @SerializedName("power")
    private EnumTypeSpec power;

    @SerializedName("standby_mode")
    private EnumTypeSpec standbyMode;

    @SerializedName("auto_power_down")
    private IntTypeSpec autoPowerDown;

    public EnumTypeSpec getPower() {
        return power;
    }

    public void setPower(EnumTypeSpec power) {
        this.power = power;
    }

    public EnumTypeSpec getStandbyMode() {
        return standbyMode;
    }

    public void setStandbyMode(EnumTypeSpec standbyMode) {
        this.standbyMode = standbyMode;
    }

    public IntTypeSpec getAutoPowerDown() {
        return autoPowerDown;
    }

    public void setAutoPowerDown(IntTypeSpec autoPowerDown) {
        this.autoPowerDown = autoPowerDown;
    }
}
