/*
 * Wraps the SystemInfoSpec from the data key of a reply, with a setter so code can also build or
 * replace the payload after parsing.
 */
package com.miretro.streammagic.smoip.model.response;

import com.miretro.streammagic.smoip.model.SystemInfoSpec;
import com.miretro.streammagic.smoip.model.base.SMoIPMessage;
import com.google.gson.annotations.SerializedName;

public class SystemInfoSpecResponse extends SMoIPMessage.Params {
    @SerializedName("data")
    private SystemInfoSpec data;

    public SystemInfoSpec getData() {
        return data;
    }

    public void setData(SystemInfoSpec data) {
        this.data = data;
    }
}
