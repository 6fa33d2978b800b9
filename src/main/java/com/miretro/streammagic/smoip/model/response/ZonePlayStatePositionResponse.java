// Rebuilt SMoIP model class (missing from the tree), written from its callers: SmoipObservables and
// PlaybackController (reads data.position).
package com.miretro.streammagic.smoip.model.response;

import com.miretro.streammagic.smoip.model.ZonePlayState;
import com.miretro.streammagic.smoip.model.base.SMoIPMessage;
import com.google.gson.annotations.SerializedName;

/**
 * Reply of /zone/play_state/position, e.g. {"zone": "ZONE1", "data": {"position": 139}}. The data is
 * the "position" key of the play state, so it is read into ZonePlayState; its other fields keep their
 * defaults.
 */
public class ZonePlayStatePositionResponse extends SMoIPMessage.Params {

    @SerializedName("zone")
    private String zone;

    /**
     * Only position is filled. Other ZonePlayState fields read from here hold their defaults, not
     * the unit's current state.
     */
    @SerializedName("data")
    private ZonePlayState data;

    public String getZone() {
        return zone;
    }

    public void setZone(String zone) {
        this.zone = zone;
    }

    /**
     * Null when "data" is absent, so check it before reading the position.
     */
    public ZonePlayState getData() {
        return data;
    }

    public void setData(ZonePlayState data) {
        this.data = data;
    }
}
