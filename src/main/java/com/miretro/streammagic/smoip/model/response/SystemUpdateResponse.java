/*
 * Holds the SystemUpdate found under data; the @SerializedName fixes the JSON key, and the setter
 * lets code replace the payload after Gson has built the object.
 */
package com.miretro.streammagic.smoip.model.response;

import com.miretro.streammagic.smoip.model.SystemUpdate;
import com.miretro.streammagic.smoip.model.base.SMoIPMessage;
import com.google.gson.annotations.SerializedName;

/**
 * class that represents a SystemUpdateResponse received from SMoIp server.
 */
public class SystemUpdateResponse extends SMoIPMessage.Params {

    @SerializedName("data")
    private SystemUpdate data;

    public SystemUpdate getData() {
        return data;
    }

    public void setData(SystemUpdate data) {
        this.data = data;
    }
}
