/*
 * Exposes a SystemDisplay read from the data key; there is a getter but no setter, so callers do
 * not set the field and Gson's reflection fills it during deserialization.
 */
package com.miretro.streammagic.smoip.model.response;

import com.miretro.streammagic.smoip.model.SystemDisplay;
import com.miretro.streammagic.smoip.model.base.SMoIPMessage;
import com.google.gson.annotations.SerializedName;

/**
 * class that represents a SystemDisplayResponse received from SMoIp server.
 */
public class SystemDisplayResponse extends SMoIPMessage.Params {

    @SerializedName("data")
    private SystemDisplay data;

    public SystemDisplay getData() {
        return data;
    }
}
