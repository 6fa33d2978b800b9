/*
 * Lists repeat modes with their lowercase JSON strings. Gson maps these through @SerializedName,
 * and toString returns the same lowercase string.
 */
package com.miretro.streammagic.smoip.model

import com.google.gson.annotations.SerializedName

enum class RepeatMode(private val mode: String) {
    @SerializedName("all")
    ALL("all"),

    @SerializedName("off")
    OFF("off"),

    @SerializedName("one")
    ONE("one"),

    @SerializedName("toggle")
    TOGGLE("toggle");

    override fun toString(): String {
        return mode
    }
}
