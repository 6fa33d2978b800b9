/*
 * Lists shuffle modes with lowercase JSON strings. Unlike RepeatMode it has no ONE, and toString
 * returns the JSON string.
 */
package com.miretro.streammagic.smoip.model

import com.google.gson.annotations.SerializedName

enum class ShuffleMode(private val mode: String) {
    @SerializedName("all")
    ALL("all"),

    @SerializedName("off")
    OFF("off"),

    @SerializedName("toggle")
    TOGGLE("toggle");

    override fun toString(): String {
        return mode
    }
}
