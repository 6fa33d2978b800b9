/*
 * Specs for the play-control fields, read from snake_case JSON keys. action is an EnumTypeSpec,
 * skip_track is an IntTypeSpec, and queue_index, position, mode_repeat and mode_shuffle are
 * BoolTypeSpec. Each field has a plain getter and setter, and nothing in this class checks or
 * combines the values.
 */
package com.miretro.streammagic.smoip.model;

import com.google.gson.annotations.SerializedName;

public class ZonePlayControlSpec {

    @SerializedName("action")
    private EnumTypeSpec action;

    @SerializedName("queue_index")
    private BoolTypeSpec queueIndex;

    @SerializedName("position")
    private BoolTypeSpec position;

    @SerializedName("mode_repeat")
    private BoolTypeSpec modeRepeat;

    @SerializedName("mode_shuffle")
    private BoolTypeSpec modeShuffle;

    @SerializedName("skip_track")
    private IntTypeSpec skipTrack;

    public EnumTypeSpec getAction() {
        return action;
    }

    public void setAction(EnumTypeSpec action) {
        this.action = action;
    }

    public BoolTypeSpec getQueueIndex() {
        return queueIndex;
    }

    public void setQueueIndex(BoolTypeSpec queueIndex) {
        this.queueIndex = queueIndex;
    }

    public BoolTypeSpec getPosition() {
        return position;
    }

    public void setPosition(BoolTypeSpec position) {
        this.position = position;
    }

    public BoolTypeSpec getModeRepeat() {
        return modeRepeat;
    }

    public void setModeRepeat(BoolTypeSpec modeRepeat) {
        this.modeRepeat = modeRepeat;
    }

    public BoolTypeSpec getModeShuffle() {
        return modeShuffle;
    }

    public void setModeShuffle(BoolTypeSpec modeShuffle) {
        this.modeShuffle = modeShuffle;
    }

    public IntTypeSpec getSkipTrack() {
        return skipTrack;
    }

    public void setSkipTrack(IntTypeSpec skipTrack) {
        this.skipTrack = skipTrack;
    }

    /**
     * Output has the form ZonePlayControlSpec{action=..., queueIndex=..., ...}; each nested value
     * is rendered by that spec's own toString, and an absent spec prints as null through string
     * concatenation.
     */
    @Override
    public String toString() {
        return "ZonePlayControlSpec{" +
                "action=" + action +
                ", queueIndex=" + queueIndex +
                ", position=" + position +
                ", modeRepeat=" + modeRepeat +
                ", modeShuffle=" + modeShuffle +
                ", skipTrack=" + skipTrack +
                '}';
    }
}
