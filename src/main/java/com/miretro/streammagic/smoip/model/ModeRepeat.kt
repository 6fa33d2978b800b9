/*
 * Lists repeat modes, read from and written to JSON as lower-case strings.
 */
package com.miretro.streammagic.smoip.model

import com.google.gson.annotations.SerializedName

/**
 * Repeat mode.
 *
 */
enum class ModeRepeat{

    @SerializedName("all")
    ALL,

    @SerializedName("off")
    OFF,

    @SerializedName("one")
    ONE

}
