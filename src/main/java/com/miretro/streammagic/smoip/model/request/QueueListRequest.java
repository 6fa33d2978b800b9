/*
 * Selects queue entries by a start-and-count range or by ids; null fields are skipped by Gson.
 */
package com.miretro.streammagic.smoip.model.request;

import com.google.gson.annotations.SerializedName;

public class QueueListRequest extends RequestParam {

    @SerializedName("start")
    public Integer start;

    @SerializedName("count")
    public Integer count;

    @SerializedName("ids")
    public Integer[] ids;

}
