/*
 * Carries the zone-state changes a caller wants to apply, such as source, power, mute and volume,
 * on top of UpdatableZoneRequest, and Gson serializes it under the @SerializedName keys. Every
 * field is boxed, so a setter that is never called leaves its value null. Under Gson's default of
 * skipping nulls, that value is left out of the JSON instead of being sent as false or 0.
 */
package com.miretro.streammagic.smoip.model.request;

import com.google.gson.annotations.SerializedName;

/**
 * class that represents a ZoneStateRequest sent to SMoIp server.
 */
public class ZoneStateRequest extends UpdatableZoneRequest {

    @SerializedName("source")
    private String source;

    @SerializedName("power")
    private Boolean power;

    @SerializedName("mute")
    private Boolean mute;

    /**
     * Volume can be given four ways here (percent, dB, percent change, step); none is set by
     * default, and the class does not stop a caller from filling several at once.
     */
    @SerializedName("volume_percent")
    private Integer volumePercent;

    @SerializedName("volume_db")
    private Integer volumeDb;

    @SerializedName("volume_percent_change")
    private Integer volumePercentChange;

    @SerializedName("volume_step")
    private Integer volumeStep;

    /**
     * The Java name preampMode maps to the key pre_amp_mode, which has an extra underscore.
     */
    @SerializedName("pre_amp_mode")
    private Boolean preampMode;

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public Boolean getPower() {
        return power;
    }

    public void setPower(Boolean power) {
        this.power = power;
    }

    public Boolean getMute() {
        return mute;
    }

    public void setMute(Boolean mute) {
        this.mute = mute;
    }

    public Integer getVolumePercent() {
        return volumePercent;
    }

    public void setVolumePercent(Integer volumePercent) {
        this.volumePercent = volumePercent;
    }

    public Integer getVolumeStep() {
        return volumeStep;
    }

    public void setVolumeStep(Integer volumeStep) {
        this.volumeStep = volumeStep;
    }

    public Integer getVolumeDb() {
        return volumeDb;
    }

    public void setVolumeDb(Integer volumeDb) {
        this.volumeDb = volumeDb;
    }

    public Integer getVolumePercentChange() {
        return volumePercentChange;
    }

    public void setVolumePercentChange(Integer volumePercentChange) {
        this.volumePercentChange = volumePercentChange;
    }

    public Boolean getPreampMode() {
        return preampMode;
    }

    public void setPreampMode(Boolean preampMode) {
        this.preampMode = preampMode;
    }
}
