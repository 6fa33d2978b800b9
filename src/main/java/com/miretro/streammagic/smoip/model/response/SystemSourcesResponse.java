/*
 * Maps the data key of a sources reply onto a SourceData object through the explicit
 * @SerializedName, so the field can be renamed without breaking parsing; getData returns null if
 * the key is absent.
 */
package com.miretro.streammagic.smoip.model.response;

import com.miretro.streammagic.smoip.model.SourceData;
import com.miretro.streammagic.smoip.model.base.SMoIPMessage;
import com.google.gson.annotations.SerializedName;

/**
 * class that represents a SystemSourcesResponse received from SMoIp server.
 */
public class SystemSourcesResponse extends SMoIPMessage.Params {

    @SerializedName("data")
    private SourceData data;

    public SourceData getData() {
        return data;
    }

    public void setData(SourceData data) {
        this.data = data;
    }
}
