/*
 * Carries the Signal object of a wireless signal reply in a data field that is declared after its
 * accessors and bound by name when Gson parses.
 */
package com.miretro.streammagic.smoip.model.response;

import com.miretro.streammagic.smoip.model.Signal;
import com.miretro.streammagic.smoip.model.base.SMoIPMessage;

/**
 * SystemNetworkWirelessSignalResponse received from SMoip server.
 */
public class SystemNetworkWirelessSignalResponse extends SMoIPMessage.Params {

    public Signal getData() {
        return data;
    }

    public void setData(Signal data) {
        this.data = data;
    }

    private Signal data;
}
