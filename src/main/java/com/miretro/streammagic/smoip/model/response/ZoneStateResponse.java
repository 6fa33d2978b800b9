/*
 * Holds the zone named in a state reply together with its ZoneState; neither field is annotated,
 * so Gson matches the keys zone and data by name under its default naming.
 */
package com.miretro.streammagic.smoip.model.response;

import com.miretro.streammagic.smoip.model.ZoneState;
import com.miretro.streammagic.smoip.model.base.SMoIPMessage;

/**
 * class that represents a ZoneStateResponse received from SMoIp server.
 */
public class ZoneStateResponse extends SMoIPMessage.Params {

    private String zone;
    private ZoneState data;

    public String getZone() {
        return zone;
    }

    public void setZone(String zone) {
        this.zone = zone;
    }

    public ZoneState getData() {
        return data;
    }

    public void setData(ZoneState data) {
        this.data = data;
    }

    @Override
    public String toString() {
        // The string concatenation calls data's toString, or writes null when data is null, so the
        // output depends on ZoneState's own format.
        return "ZoneStateResponse{" +
                "zone='" + zone + '\'' +
                ", data=" + data +
                '}';
    }
}
