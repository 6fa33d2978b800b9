/*
 * Queue deletion range given as a start and a count, plus a total; each is boxed, so absent keys
 * read as null.
 */
package com.miretro.streammagic.smoip.model;

import com.google.gson.annotations.SerializedName;

public class QueueDelete {
    @SerializedName("start")
    public Integer start;

    @SerializedName("count")
    public Integer count;

    @SerializedName("total")
    public Integer total;
}
