// Rebuilt SMoIP model class (missing from the tree), written from its callers: SmoipWebSocket
// (subscribe with update = 1, unsubscribe with update = 0), ZoneStateRequest and ZoneAudioRequest.
package com.miretro.streammagic.smoip.model.request;

import com.google.gson.annotations.SerializedName;

/**
 * A zone request that can also ask for updates; boxed, so the update key is left out until set.
 */
public class UpdatableZoneRequest extends ZoneRequest {

    /**
     * 1 subscribes to updates and 0 unsubscribes. Null leaves the key out, giving a plain one-off
     * request.
     */
    @SerializedName("update")
    private Integer update;

    public Integer getUpdate() {
        return update;
    }

    public void setUpdate(Integer update) {
        this.update = update;
    }
}
