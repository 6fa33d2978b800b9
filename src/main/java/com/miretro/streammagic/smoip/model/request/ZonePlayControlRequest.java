/*
 * Holds the fields of a playback-control request for a zone. Gson turns it into a JSON object
 * whose keys come from the @SerializedName annotations, so renaming a Java field keeps the wire
 * format, but changing an annotation string changes it. Callers call only the setters they need.
 * Every field is a boxed type, so an unset one stays null rather than 0 or false, and Gson leaves
 * null fields out of its output unless its instance is set to serialize nulls.
 */
package com.miretro.streammagic.smoip.model.request;

import com.google.gson.annotations.SerializedName;

/**
 * class that represents a ZonePlayControlRequest sent to SMoIp server.
 */
public class ZonePlayControlRequest extends ZoneRequest {

    /**
     * action is a free string, and nothing in this class limits it to values the server accepts,
     * so any checking must happen before the request is sent.
     */
    @SerializedName("action")
    private String action;

    @SerializedName("mode_shuffle")
    private String modeShuffle;

    @SerializedName("mode_repeat")
    private String modeRepeat;

    @SerializedName("queue_index")
    private Integer queueIndex;

    @SerializedName("position")
    private Integer position;

    @SerializedName("skip_track")
    private Integer skipTrack;

    @SerializedName("skip_repeat")
    private Integer skipRepeat;

    @SerializedName("skip_interval")
    private Integer skipInterval;

    @SerializedName("queue_id")
    private Integer queueId;

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public String getModeShuffle() {
        return modeShuffle;
    }

    public void setModeShuffle(String modeShuffle) {
        this.modeShuffle = modeShuffle;
    }

    public String getModeRepeat() {
        return modeRepeat;
    }

    public void setModeRepeat(String modeRepeat) {
        this.modeRepeat = modeRepeat;
    }

    public Integer getQueueIndex() {
        return queueIndex;
    }

    public void setQueueIndex(Integer queueIndex) {
        this.queueIndex = queueIndex;
    }

    public Integer getPosition() {
        return position;
    }

    public void setPosition(Integer position) {
        this.position = position;
    }

    public Integer getSkipTrack() {
        return skipTrack;
    }

    public void setSkipTrack(Integer skipTrack) {
        this.skipTrack = skipTrack;
    }

    public Integer getSkipRepeat() {
        return skipRepeat;
    }

    public void setSkipRepeat(Integer skipRepeat) {
        this.skipRepeat = skipRepeat;
    }

    public Integer getSkipInterval() {
        return skipInterval;
    }

    public void setSkipInterval(Integer skipInterval) {
        this.skipInterval = skipInterval;
    }

    public Integer getQueueId() {
        return queueId;
    }

    public void setQueueId(Integer queueId) {
        this.queueId = queueId;
    }
}
