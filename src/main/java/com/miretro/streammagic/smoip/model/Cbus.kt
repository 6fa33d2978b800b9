/*
 * Lists the C-BUS modes, each holding its wire string, which both Gson's SerializedName and
 * toString yield.
 */
package com.miretro.streammagic.smoip.model

import com.google.gson.annotations.SerializedName

/**
 * C-BUS setting
 *
 */
enum class Cbus(private val mode: String) {

    @SerializedName("off")
    OFF("off"),

    @SerializedName("amplifier")
    AMPLIFIER("amplifier"),

    @SerializedName("receiver")
    RECEIVER("receiver");

    override fun toString(): String {
        return mode
    }

}
