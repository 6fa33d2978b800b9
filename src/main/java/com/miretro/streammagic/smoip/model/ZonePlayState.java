/*
 * Holds one zone play-state snapshot that Gson fills from the JSON keys given in each
 * @SerializedName, with plain getters and setters and no logic. Nothing links the fields: position
 * is not checked against positionMin and positionMax, and queueIndex is not checked against
 * queueLength. When a key is missing, Gson keeps each field's initializer. So action and
 * modeShuffle stay empty strings, modeRepeat stays OFF, ints and the boolean stay 0 or false, and
 * state, queueId and metadata stay null.
 */
package com.miretro.streammagic.smoip.model;

import com.miretro.streammagic.model.data.PlayState;
import com.miretro.streammagic.smoip.model.metadata.Metadata;
import com.google.gson.annotations.SerializedName;

/**
 * Model for the zone play state data
 */
public class ZonePlayState {

    /**
     * A missing key leaves this as an empty string, but an explicit JSON null still overwrites it
     * with null.
     */
    @SerializedName("action")
    private String action = "";
    @SerializedName("state")
    private PlayState state;
    @SerializedName("presettable")
    private boolean presettable;
    /**
     * This is a boxed Long, unlike the int queue fields, so an absent queue_id stays null instead
     * of reading as 0.
     */
    @SerializedName("queue_id")
    private Long queueId;
    /**
     * queueIndex and queueLength read 0 when absent, which looks the same as a first item or an
     * empty queue.
     */
    @SerializedName("queue_index")
    private int queueIndex;
    @SerializedName("queue_length")
    private int queueLength;
    /**
     * position and its min and max arrive as separate ints, and the class neither clamps position
     * nor checks their order.
     */
    @SerializedName("position")
    private int position;
    @SerializedName("position_min")
    private int positionMin;
    @SerializedName("position_max")
    private int positionMax;
    /**
     * This is the only field with an enum default; modeShuffle is a free string.
     */
    @SerializedName("mode_repeat")
    private ModeRepeat modeRepeat = ModeRepeat.OFF;
    @SerializedName("mode_shuffle")
    private String modeShuffle = "";
    @SerializedName("skip_track")
    private int skipTrack;
    @SerializedName("skip_repeat")
    private int skipRepeat;
    @SerializedName("skip_interval")
    private int skipInterval;

    /**
     * Gson reads this as the declared Metadata type, so subclass-only fields survive only if the
     * Gson instance in use maps it to a subclass.
     */
    @SerializedName("metadata")
    private Metadata metadata;

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public PlayState getState() {
        return state;
    }

    public void setState(PlayState state) {
        this.state = state;
    }

    public boolean isPresettable() {
        return presettable;
    }

    public void setPresettable(boolean presettable) {
        this.presettable = presettable;
    }

    public int getQueueIndex() {
        return queueIndex;
    }

    public void setQueueIndex(int queueIndex) {
        this.queueIndex = queueIndex;
    }

    public int getQueueLength() {
        return queueLength;
    }

    public void setQueueLength(int queueLength) {
        this.queueLength = queueLength;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public int getPositionMax() {
        return positionMax;
    }

    public void setPositionMax(int positionMax) {
        this.positionMax = positionMax;
    }

    public int getPositionMin() {
        return positionMin;
    }

    public void setPositionMin(int positionMin) {
        this.positionMin = positionMin;
    }

    public ModeRepeat getModeRepeat() {
        return modeRepeat;
    }

    public void setModeRepeat(ModeRepeat modeRepeat) {
        this.modeRepeat = modeRepeat;
    }

    public String getModeShuffle() {
        return modeShuffle;
    }

    public void setModeShuffle(String modeShuffle) {
        this.modeShuffle = modeShuffle;
    }

    public int getSkipTrack() {
        return skipTrack;
    }

    public void setSkipTrack(int skipTrack) {
        this.skipTrack = skipTrack;
    }

    public int getSkipRepeat() {
        return skipRepeat;
    }

    public void setSkipRepeat(int skipRepeat) {
        this.skipRepeat = skipRepeat;
    }

    public int getSkipInterval() {
        return skipInterval;
    }

    public void setSkipInterval(int skipInterval) {
        this.skipInterval = skipInterval;
    }

    public Metadata getMetadata() {
        return metadata;
    }

    public void setMetadata(Metadata metadata) {
        this.metadata = metadata;
    }

    public Long getQueueId() {
        return queueId;
    }

    public void setQueueId(Long queueId) {
        this.queueId = queueId;
    }

    @Override
    public String toString() {
        // Lists every field, quoting action, modeRepeat and modeShuffle, in an order that differs
        // from the declarations.
        return "ZonePlayState{" +
                "action='" + action + '\'' +
                ", state=" + state +
                ", presettable=" + presettable +
                ", queueIndex=" + queueIndex +
                ", queueLength=" + queueLength +
                ", queueId=" + queueId +
                ", position=" + position +
                ", positionMax=" + positionMax +
                ", positionMin=" + positionMin +
                ", modeRepeat='" + modeRepeat + '\'' +
                ", modeShuffle='" + modeShuffle + '\'' +
                ", skipTrack=" + skipTrack +
                ", skipRepeat=" + skipRepeat +
                ", skipInterval=" + skipInterval +
                ", metadata=" + metadata +
                '}';
    }

}
