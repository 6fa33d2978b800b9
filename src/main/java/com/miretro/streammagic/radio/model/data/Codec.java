/*
 * Holds a codec's name and bitrate as read from JSON by Gson.
 */
package com.miretro.streammagic.radio.model.data;

import com.google.gson.annotations.SerializedName;

public class Codec
{
    @SerializedName("name")
    private String name;

    @SerializedName("bitrate")
    private int bitrate;
}
