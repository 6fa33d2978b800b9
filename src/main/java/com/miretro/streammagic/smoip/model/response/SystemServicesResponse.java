// Rebuilt SMoIP model class (missing from the tree), written from its callers: ISmoipHttpApi
// getSystemServices, SmoipObservables and the presenters reading response.services.services.
package com.miretro.streammagic.smoip.model.response;

import com.miretro.streammagic.smoip.model.Services;
import com.miretro.streammagic.smoip.model.base.SMoIPMessage;
import com.google.gson.annotations.SerializedName;

/**
 * Reply of /system/services; the Services object is carried under "data", like the other system
 * replies, and stays null when that key is absent.
 */
public class SystemServicesResponse extends SMoIPMessage.Params {

    /**
     * The JSON key is "data" while the field is services, which is why callers read
     * response.services.services.
     */
    @SerializedName("data")
    private Services services;

    /**
     * Null when "data" is absent; check before reading its list.
     */
    public Services getServices() {
        return services;
    }

    public void setServices(Services services) {
        this.services = services;
    }
}
