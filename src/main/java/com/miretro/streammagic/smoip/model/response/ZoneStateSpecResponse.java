// Rebuilt SMoIP model class (missing from the tree), written from its callers: ISmoipHttpApi
// zoneStateSpec, SmoipObservables (data.volumeStep.maximum) and AudioOutputController (data.audioOutput).
package com.miretro.streammagic.smoip.model.response;

import com.miretro.streammagic.smoip.model.ZoneStateSpec;
import com.miretro.streammagic.smoip.model.base.SMoIPMessage;
import com.google.gson.annotations.SerializedName;

/**
 * Reply of /zone/state/spec: the zone and the allowed values of each zone state field.
 */
public class ZoneStateSpecResponse extends SMoIPMessage.Params {

    @SerializedName("zone")
    private String zone;

    /**
     * Null when "data" is absent, so callers reading the volume step or audio output must check it
     * first.
     */
    @SerializedName("data")
    private ZoneStateSpec data;

    /**
     * The zone this spec was asked for, e.g. "ZONE1".
     */
    public String getZone() {
        return zone;
    }

    public void setZone(String zone) {
        this.zone = zone;
    }

    public ZoneStateSpec getData() {
        return data;
    }

    public void setData(ZoneStateSpec data) {
        this.data = data;
    }
}
