/*
 * Holds the SystemNetwork payload; the field is declared after its accessors, which makes no
 * difference to Gson, since it binds the field to the data key by name.
 */
package com.miretro.streammagic.smoip.model.response;

import com.miretro.streammagic.smoip.model.SystemNetwork;
import com.miretro.streammagic.smoip.model.base.SMoIPMessage;

/**
 * SystemNetworkResponse received from SMoip server.
 */
public class SystemNetworkResponse extends SMoIPMessage.Params {

    public SystemNetwork getData() {
        return data;
    }

    public void setData(SystemNetwork data) {
        this.data = data;
    }

    private SystemNetwork data;
}
