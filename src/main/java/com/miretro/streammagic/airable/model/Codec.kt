package com.miretro.streammagic.airable.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/*
codec
The node describes the audio codec associated with an item or a stream.
 */

data class Codec (
    @SerializedName ("name") val name: CodecName?, // codec name.
    @SerializedName ("bitrate") val bitRate: Int?, // Average audio bitrate.
    @SerializedName ("bitrates") val bitRates: List<Int>?, // Minimum and maximum audio bitrates.
    @SerializedName ("bitdepth") val bitDepth: Int?, // Audio bit depth.
    @SerializedName ("samplerate") val sampleRate: Int?, // Audio sample rate.
    @SerializedName ("channels") val channels: Int?, // Number of audio channels.
    @SerializedName ("distribution")val distribution: String?, // Distribution method of this stream.
    @SerializedName ("encryption") val encryption: String? // Codec encryption method.
) : Serializable
