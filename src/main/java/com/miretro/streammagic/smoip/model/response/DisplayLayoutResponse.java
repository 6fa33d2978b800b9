/*
 * Holds the DisplayLayout found under the message's data key; the field has no @SerializedName, so
 * Gson matches the field name itself under its default naming.
 */
package com.miretro.streammagic.smoip.model.response;

import com.miretro.streammagic.smoip.model.DisplayLayout;
import com.miretro.streammagic.smoip.model.base.SMoIPMessage;

public class DisplayLayoutResponse extends SMoIPMessage.Params {

    private DisplayLayout data;

    public DisplayLayout getData() {
        return data;
    }

    public void setData(DisplayLayout data) {
        this.data = data;
    }
}
