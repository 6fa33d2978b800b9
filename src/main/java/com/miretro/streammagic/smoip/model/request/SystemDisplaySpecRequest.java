/*
 * This package-private request wraps a SystemDisplaySpec under the data key, next to the inherited
 * update value, and has a setter only.
 */
package com.miretro.streammagic.smoip.model.request;

import com.miretro.streammagic.smoip.model.SystemDisplaySpec;
import com.google.gson.annotations.SerializedName;

class SystemDisplaySpecRequest extends UpdatableRequestParam {

    @SerializedName("data")
    private SystemDisplaySpec data;

    public void setData(SystemDisplaySpec data) {
        this.data = data;
    }
}
