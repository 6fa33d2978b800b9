/*
 * Holds one integer read from the usb_audio_class key; it is a primitive int, so a missing key
 * leaves it at 0.
 */
package com.miretro.streammagic.smoip.model;

import com.google.gson.annotations.SerializedName;

public class USB_AUDIO {

    @SerializedName("usb_audio_class")
    private int usbAudioClass;

    public int getUsbAudioClass() {
        return usbAudioClass;
    }

    public void setUsbAudioClass(int usbAudioClass) {
        this.usbAudioClass = usbAudioClass;
    }

}
