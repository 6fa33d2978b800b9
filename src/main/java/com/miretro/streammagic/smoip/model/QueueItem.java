/*
 * One queue entry: its id, its position in the queue and the Metadata that describes it.
 */
package com.miretro.streammagic.smoip.model;

import com.miretro.streammagic.smoip.model.metadata.Metadata;
import com.google.gson.annotations.SerializedName;

public class QueueItem {

    @SerializedName("id")
    public Long id;

    /**
     * A primitive int, so a missing key yields 0.
     */
    @SerializedName("position")
    public int position;

    @SerializedName("metadata")
    public Metadata metadata;
}
