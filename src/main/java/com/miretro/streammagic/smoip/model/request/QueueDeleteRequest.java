/*
 * Public fields choose the rows to delete: all of them, a start-and-count range, or an ids array.
 * deleteAll is primitive, so it is always written, as false when unset.
 */
package com.miretro.streammagic.smoip.model.request;

import com.google.gson.annotations.SerializedName;

public class QueueDeleteRequest extends RequestParam {

    @SerializedName("delete_all")
    public boolean deleteAll;

    @SerializedName("start")
    public Integer start;

    @SerializedName("count")
    public Integer count;

    @SerializedName("ids")
    public Integer[] ids;

}
