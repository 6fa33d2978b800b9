/*
 * Maps the reply's data key into a public QueueDelete field, which is read directly because the
 * class has no accessors.
 */
package com.miretro.streammagic.smoip.model.response;

import com.miretro.streammagic.smoip.model.QueueDelete;
import com.miretro.streammagic.smoip.model.base.SMoIPMessage;
import com.google.gson.annotations.SerializedName;

public class QueueDeleteResponse extends SMoIPMessage.Params {

    @SerializedName("data")
    public QueueDelete queueDelete;
}
