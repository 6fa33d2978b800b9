/*
 * Carries the Info object found under the reply's data key; getData returns null when the reply
 * had no such key, so callers should check before use.
 */
package com.miretro.streammagic.smoip.model.response;

import com.miretro.streammagic.smoip.model.Info;
import com.miretro.streammagic.smoip.model.base.SMoIPMessage;
import com.google.gson.annotations.SerializedName;

/**
 * class that represents a SystemInfoResponse received from SMoIp server.
 */
public class SystemInfoResponse extends SMoIPMessage.Params {

    @SerializedName("data")
    private Info data;

    public Info getData() {
        return data;
    }

    public void setData(Info data) {
        this.data = data;
    }
}
