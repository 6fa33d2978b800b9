/*
 * Holds a SystemDisplaySpec; with no setter and no @SerializedName, Gson fills data from the key
 * of that name.
 */
package com.miretro.streammagic.smoip.model.response;

import com.miretro.streammagic.smoip.model.SystemDisplaySpec;
import com.miretro.streammagic.smoip.model.base.SMoIPMessage;

public class SystemDisplaySpecResponse extends SMoIPMessage.Params {
    private SystemDisplaySpec data;

    public SystemDisplaySpec getData() {
        return data;
    }
}
