package com.miretro.streammagic.smoip.model.response;

import com.miretro.streammagic.smoip.model.Zones;
import com.miretro.streammagic.smoip.model.base.SMoIPMessage;

/**
 * class that represents a SystemZonesResponse received from SMoIp server.
 */
public class SystemZonesResponse extends SMoIPMessage.Params {

    /**
     * Bound by the field name "data", since it has no annotation; renaming it would break parsing.
     */
    private Zones data;

    public Zones getData() {
        return data;
    }

    public void setData(Zones data) {
        this.data = data;
    }
}
