/*
 * Exposes the reply's data object as a public QueueInfo field with no accessors.
 */
package com.miretro.streammagic.smoip.model.response;

import com.miretro.streammagic.smoip.model.QueueInfo;
import com.miretro.streammagic.smoip.model.base.SMoIPMessage;
import com.google.gson.annotations.SerializedName;

public class QueueInfoResponse extends SMoIPMessage.Params {

    @SerializedName("data")
    public QueueInfo data;
}
