/*
 * Holds the zone that a play-state reply refers to and its ZonePlayState, each read from the key
 * named in @SerializedName, with setters for replacing either one after parsing.
 */
package com.miretro.streammagic.smoip.model.response;

import com.miretro.streammagic.smoip.model.ZonePlayState;
import com.miretro.streammagic.smoip.model.base.SMoIPMessage;
import com.google.gson.annotations.SerializedName;

/**
 * class that represents a ZonePlayStateResponse received from SMoIp server.
 */
public class ZonePlayStateResponse extends SMoIPMessage.Params {
    @SerializedName("zone")
    private String zone;

    @SerializedName("data")
    private ZonePlayState data;

    public String getZone() {
        return zone;
    }

    public void setZone(String zone) {
        this.zone = zone;
    }

    public ZonePlayState getData() {
        return data;
    }

    public void setData(ZonePlayState data) {
        this.data = data;
    }

    @Override
    public String toString() {
        // Null fields print as null rather than failing: a null zone gives zone='null', and data
        // is rendered by ZonePlayState's own toString.
        return "ZonePlayStateResponse{" +
                "zone='" + zone + '\'' +
                ", data=" + data +
                '}';
    }
}
