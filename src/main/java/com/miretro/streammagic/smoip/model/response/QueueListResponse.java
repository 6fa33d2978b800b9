/*
 * Reads the data key into a field named queueList; the annotation, not the field name, decides the
 * JSON key.
 */
package com.miretro.streammagic.smoip.model.response;

import com.miretro.streammagic.smoip.model.QueueList;
import com.miretro.streammagic.smoip.model.base.SMoIPMessage;
import com.google.gson.annotations.SerializedName;

public class QueueListResponse extends SMoIPMessage.Params {

    @SerializedName("data")
    public QueueList queueList;
}
