package com.miretro.streammagic.smoip.model.request;

import com.google.gson.annotations.SerializedName;

/**
 * The power value is a free string; none of the listed states is checked here.
 */
public class SystemPowerRequest extends UpdatableRequestParam {

    /**
     * Power state for the unit.
     *
     * It can have one of the following values:
     * "on"
     * "standby"
     * "power_led_off"
     * "sleep"
     * "locked"
     */
    @SerializedName("power")
    private String power;

    /**
     * The standby mode. This will be 'eco' or 'normal'
     */
    @SerializedName("standby_mode")
    private String standbyMode;

    /**
     * The number of hours before automatic entry into standby mode (0 = disabled)
     */
    @SerializedName("auto_power_down")
    private Integer autoPowerDown;

    public String getPower() {
        return power;
    }

    public void setPower(String power) {
        this.power = power;
    }

    public String getStandbyMode() {
        return standbyMode;
    }

    public void setStandbyMode(String standbyMode) {
        this.standbyMode = standbyMode;
    }

    public Integer getAutoPowerDown() {
        return autoPowerDown;
    }

    public void setAutoPowerDown(Integer autoPowerDown) {
        this.autoPowerDown = autoPowerDown;
    }
}
