/*
 * Carries a USB_AUDIO payload in an unannotated data field, which Gson binds to the key data under
 * its default naming; getData returns null when that key is absent.
 */
package com.miretro.streammagic.smoip.model.response;

import com.miretro.streammagic.smoip.model.USB_AUDIO;
import com.miretro.streammagic.smoip.model.base.SMoIPMessage;

/**
 * class that represents a USB_AUDIOPropertiesResponse received from SMoIp server.
 */
public class USB_AUDIOPropertiesResponse extends SMoIPMessage.Params {

    private USB_AUDIO data;

    public USB_AUDIO getData() {
        return data;
    }

    public void setData(USB_AUDIO data) {
        this.data = data;
    }
}
