/*
 * Declares only an error string for a queue-add reply; no other reply keys are mapped here.
 */
package com.miretro.streammagic.smoip.model.response;

import com.miretro.streammagic.smoip.model.base.SMoIPMessage;
import com.google.gson.annotations.SerializedName;

public class QueueAddResponse extends SMoIPMessage.Params {

    @SerializedName("error")
    public String error;
}
