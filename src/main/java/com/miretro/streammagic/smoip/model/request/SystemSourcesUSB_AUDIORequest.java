package com.miretro.streammagic.smoip.model.request;

import com.google.gson.annotations.SerializedName;

/**
 * Holds the numeric class code, 1 or 2, not the UA version label.
 */
public class SystemSourcesUSB_AUDIORequest extends UpdatableRequestParam {

    /**
     * The USB audio class required by the connected device.
     *
     * The possible values are:
     *      1 - UA1.0
     *      2 - UA2.0
     */
    @SerializedName("usb_audio_class")
    private Integer usbAudioClass;

    public Integer getUsbAudioClass() {
        return usbAudioClass;
    }

    public void setUsbAudioClass(Integer usbAudioClass) {
        this.usbAudioClass = usbAudioClass;
    }
}
