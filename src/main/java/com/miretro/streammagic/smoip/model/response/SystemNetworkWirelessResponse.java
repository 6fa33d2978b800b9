/*
 * Holds a SystemNetworkWireless payload in the unannotated data field, matched by name under
 * Gson's default naming; it is null when the reply carries no data key.
 */
package com.miretro.streammagic.smoip.model.response;

import com.miretro.streammagic.smoip.model.SystemNetworkWireless;
import com.miretro.streammagic.smoip.model.base.SMoIPMessage;

/**
 * SystemNetworkWirelessResponse received from SMoip server.
 */
public class SystemNetworkWirelessResponse extends SMoIPMessage.Params {

    public SystemNetworkWireless getData() {
        return data;
    }

    public void setData(SystemNetworkWireless data) {
        this.data = data;
    }

    private SystemNetworkWireless data;
}
