/*
 * Pairs each setting of ZoneAudioProperties with a spec object: the digital filter as
 * EnumTypeSpec, and bass, treble, balance and volume limit as IntTypeSpec. Each field has a plain
 * getter and setter and no annotation, so it binds under its own name.
 */
package com.miretro.streammagic.smoip.model;

public class ZoneAudioPropertiesSpec {

    private EnumTypeSpec digitalFilter;

    /**
     * Unlike the other five fields, this is a boxed Boolean rather than a TypeSpec, so it holds
     * only true, false or null.
     */
    private Boolean phaseInvert;

    private IntTypeSpec bass;

    private IntTypeSpec treble;

    private IntTypeSpec balance;

    private IntTypeSpec volumeLimitPercent;




    public EnumTypeSpec getDigitalFilter() {
        return digitalFilter;
    }

    public void setDigitalFilter(EnumTypeSpec digitalFilter) {
        this.digitalFilter = digitalFilter;
    }

    public Boolean getPhaseInvert() {
        return phaseInvert;
    }

    public void setPhaseInvert(Boolean phaseInvert) {
        this.phaseInvert = phaseInvert;
    }

    public IntTypeSpec getBass() {
        return bass;
    }

    public void setBass(IntTypeSpec bass) {
        this.bass = bass;
    }

    public IntTypeSpec getTreble() {
        return treble;
    }

    public void setTreble(IntTypeSpec treble) {
        this.treble = treble;
    }

    public IntTypeSpec getBalance() {
        return balance;
    }

    public void setBalance(IntTypeSpec balance) {
        this.balance = balance;
    }

    public IntTypeSpec getVolumeLimitPercent() {
        return volumeLimitPercent;
    }

    public void setVolumeLimitPercent(IntTypeSpec volumeLimitPercent) {
        this.volumeLimitPercent = volumeLimitPercent;
    }
}
