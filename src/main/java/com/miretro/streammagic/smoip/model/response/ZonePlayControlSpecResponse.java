/*
 * Pairs a zone string with a ZonePlayControlSpec, both bound by field name under Gson's default
 * naming, and renders the two through toString.
 */
package com.miretro.streammagic.smoip.model.response;

import com.miretro.streammagic.smoip.model.ZonePlayControlSpec;
import com.miretro.streammagic.smoip.model.base.SMoIPMessage;

public class ZonePlayControlSpecResponse extends SMoIPMessage.Params {

    private String zone;

    private ZonePlayControlSpec data;

    public String getZone() {
        return zone;
    }

    public void setZone(String zone) {
        this.zone = zone;
    }

    public ZonePlayControlSpec getData() {
        return data;
    }

    public void setData(ZonePlayControlSpec data) {
        this.data = data;
    }

    @Override
    public String toString() {
        // Wraps zone in single quotes and uses data's own toString; with zone main and no data,
        // the result is ZonePlayControlSpecResponse{zone='main', data=null}.
        return "ZonePlayControlSpecResponse{" +
                "zone='" + zone + '\'' +
                ", data=" + data +
                '}';
    }
}
