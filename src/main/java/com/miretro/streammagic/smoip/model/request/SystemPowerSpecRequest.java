/*
 * Wraps a SystemPowerSpec under the data key, next to the inherited update value; data stays null
 * until set.
 */
package com.miretro.streammagic.smoip.model.request;

import com.miretro.streammagic.smoip.model.SystemPowerSpec;
import com.google.gson.annotations.SerializedName;

public class SystemPowerSpecRequest extends UpdatableRequestParam {

    @SerializedName("data")
    private SystemPowerSpec data;

    public SystemPowerSpec getData() {
        return data;
    }

    public void setData(SystemPowerSpec data) {
        this.data = data;
    }

}
