package com.miretro.streammagic.smoip.model.request;

import com.google.gson.annotations.SerializedName;

/**
 * Extends UpdatableZoneRequest, so it inherits that class's zone and update fields as well.
 */
public class ZoneAudioRequest extends UpdatableZoneRequest {

    /**
     * The bass level.
     */
    @SerializedName("bass")
    private Integer bass;

    /**
     * The treble level.
     */
    @SerializedName("treble")
    private Integer treble;

    /**
     * The balance level, where 0 is no balance shift.
     */
    @SerializedName("balance")
    private Integer balance;

    /**
     * The coefficient profile of the digital processing filter supported by the DAC.
     * For a list of possible coefficients please refer to the documentation of appropriate DAC.
     */
    @SerializedName("digital_filter")
    private String digitalFilter;

    /**
     * True if phase inversion is in use
     */
    @SerializedName("phase_invert")
    private Boolean phaseInvert;

    /**
     * The software volume limit as a percentage.
     */
    @SerializedName("volume_limit_percent")
    private Integer volumeLimitPercent;

    public Integer getBass() {
        return bass;
    }

    public void setBass(Integer bass) {
        this.bass = bass;
    }

    public Integer getTreble() {
        return treble;
    }

    public void setTreble(Integer treble) {
        this.treble = treble;
    }

    public Integer getBalance() {
        return balance;
    }

    public void setBalance(Integer balance) {
        this.balance = balance;
    }

    public String getDigitalFilter() {
        return digitalFilter;
    }

    public void setDigitalFilter(String digitalFilter) {
        this.digitalFilter = digitalFilter;
    }

    public Boolean getPhaseInvert() {
        return phaseInvert;
    }

    public void setPhaseInvert(Boolean phaseInvert) {
        this.phaseInvert = phaseInvert;
    }

    public Integer getVolumeLimitPercent() {
        return volumeLimitPercent;
    }

    public void setVolumeLimitPercent(Integer volumeLimitPercent) {
        this.volumeLimitPercent = volumeLimitPercent;
    }

}
