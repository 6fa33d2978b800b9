// Rebuilt SMoIP model class (missing from the tree), written from its subclasses
// (ZonePlayControlRequest, StreamRadioRequest, ZoneRecallPresetRequest, UpdatableZoneRequest).
package com.miretro.streammagic.smoip.model.request;

import com.google.gson.annotations.SerializedName;

/**
 * A request addressed to one zone, e.g. "ZONE1"; left out of the JSON while null.
 */
public class ZoneRequest extends RequestParam {

    /**
     * Gson omits null fields by default, so an unset zone sends no zone key at all.
     */
    @SerializedName("zone")
    private String zone;

    public String getZone() {
        return zone;
    }

    public void setZone(String zone) {
        this.zone = zone;
    }
}
