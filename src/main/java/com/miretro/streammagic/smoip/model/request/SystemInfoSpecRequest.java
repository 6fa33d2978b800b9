/*
 * Wraps a SystemInfoSpec under the data key, next to the inherited update value. Unlike the
 * display variant, it is public and has a getter.
 */
package com.miretro.streammagic.smoip.model.request;

import com.miretro.streammagic.smoip.model.SystemInfoSpec;
import com.google.gson.annotations.SerializedName;

public class SystemInfoSpecRequest extends UpdatableRequestParam {

    @SerializedName("data")
    private SystemInfoSpec data;

    public SystemInfoSpec getData() {
        return data;
    }

    public void setData(SystemInfoSpec data) {
        this.data = data;
    }

}
