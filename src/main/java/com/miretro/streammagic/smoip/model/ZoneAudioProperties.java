/*
 * Current audio settings of a zone: a digital filter name, phase inversion, bass, treble, balance
 * and a volume limit percentage. No field is annotated, so when Gson reads this class with default
 * settings, the keys must match the camelCase field names, such as volumeLimitPercent. The numeric
 * fields are primitives, so absent values read as 0 and phaseInvert as false.
 */
package com.miretro.streammagic.smoip.model;

public class ZoneAudioProperties {

    private String digitalFilter;

    private boolean phaseInvert;

    private int bass;

    private int treble;

    private int balance;

    private int volumeLimitPercent;

    public String getDigitalFilter() {
        return digitalFilter;
    }

    public void setDigitalFilter(String digitalFilter) {
        this.digitalFilter = digitalFilter;
    }

    public boolean isPhaseInvert() {
        return phaseInvert;
    }

    public void setPhaseInvert(boolean phaseInvert) {
        this.phaseInvert = phaseInvert;
    }

    public int getBass() {
        return bass;
    }

    public void setBass(int bass) {
        this.bass = bass;
    }

    public int getTreble() {
        return treble;
    }

    public void setTreble(int treble) {
        this.treble = treble;
    }

    public int getBalance() {
        return balance;
    }

    public void setBalance(int balance) {
        this.balance = balance;
    }

    public int getVolumeLimitPercent() {
        return volumeLimitPercent;
    }

    public void setVolumeLimitPercent(int volumeLimitPercent) {
        this.volumeLimitPercent = volumeLimitPercent;
    }
}
