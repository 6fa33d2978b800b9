/*
 * One page of queue items, where start and count place the page within total items. The
 * initializer gives presettable a default of false when the key is absent, because Gson runs the
 * implicit no-arg constructor.
 */
package com.miretro.streammagic.smoip.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class QueueList {

    @SerializedName("start")
    public int start;

    @SerializedName("count")
    public int count;

    @SerializedName("total")
    public int total;

    @SerializedName("presettable")
    public boolean presettable = false;

    @SerializedName("items")
    public List<QueueItem> items;
}
