/*
 * Queue summary: total length, item ids, a token for that id array, the play position and the
 * playing id. Every field is boxed, so absent keys read as null.
 */
package com.miretro.streammagic.smoip.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class QueueInfo {
    /**
     * The explicit no-arg constructor lets Gson build the object through it.
     */
    public QueueInfo(){}

    @SerializedName("total")
    public Integer total;

    @SerializedName("ids")
    public List<Integer> ids;

    @SerializedName("id_array_token")
    public Integer idArrayToken;
    @SerializedName("play_postition")
    public Integer playPosition;

    @SerializedName("play_id")
    public Long playId;

    /**
     * Leaves out the ids list, so the output stays one short line however long the queue is.
     */
    @Override
    public String toString() {
        return "QueueInfo{" +
                "total=" + total +
                ", idArrayToken=" + idArrayToken +
                ", playPosition=" + playPosition +
                ", playId=" + playId +
                '}';
    }
}
