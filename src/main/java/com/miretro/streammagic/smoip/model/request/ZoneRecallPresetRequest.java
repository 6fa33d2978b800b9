package com.miretro.streammagic.smoip.model.request;

import com.google.gson.annotations.SerializedName;

/**
 * class that represents a ZoneRecallPresetRequest sent to SMoIp server.
 */
public class ZoneRecallPresetRequest extends ZoneRequest {

    /**
     * Serialized as "preset". An Integer left null is left out of the request JSON rather than
     * sent as zero.
     */
    @SerializedName("preset")
    private Integer preset;

    public Integer getPreset() {
        return preset;
    }

    public void setPreset(Integer preset) {
        this.preset = preset;
    }
}
