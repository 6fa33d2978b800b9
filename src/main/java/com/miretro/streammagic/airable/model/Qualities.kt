/*
 * Maps a set of quality flags from JSON via Gson, one key per field.
 */
package com.miretro.streammagic.airable.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Each flag is a nullable Boolean, so test it with == true; a null flag is neither true nor false.
 */
data class Qualities(
    @SerializedName("medium")
    val medium: Boolean?,
    @SerializedName("high")
    val high: Boolean?,
    @SerializedName("lossless")
    val lossless: Boolean?,
    @SerializedName("highres")
    val highres: Boolean?,
    @SerializedName("mqa")
    val mqa: Boolean?,
    @SerializedName("max")
    val max: Boolean?
) : Serializable
