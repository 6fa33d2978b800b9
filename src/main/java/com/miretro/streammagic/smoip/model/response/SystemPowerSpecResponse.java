/*
 * Wraps a SystemPowerSpec taken from the reply's data key; getData returns null until Gson or
 * setData fills it.
 */
package com.miretro.streammagic.smoip.model.response;

import com.miretro.streammagic.smoip.model.SystemPowerSpec;
import com.miretro.streammagic.smoip.model.base.SMoIPMessage;

public class SystemPowerSpecResponse extends SMoIPMessage.Params {
    private SystemPowerSpec data;

    public SystemPowerSpec getData() {
        return data;
    }

    public void setData(SystemPowerSpec data) {
        this.data = data;
    }
}
