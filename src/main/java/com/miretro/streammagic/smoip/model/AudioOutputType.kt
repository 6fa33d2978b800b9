/*
 * Audio output targets; Gson maps each JSON string to the constant with the same name.
 */
package com.miretro.streammagic.smoip.model

import com.google.gson.annotations.SerializedName

enum class AudioOutputType(private val mode: String) {
    @SerializedName("SPEAKER")
    SPEAKER("SPEAKER"),
    @SerializedName("SPEAKER_A")
    SPEAKER_A("SPEAKER_A"),
    @SerializedName("SPEAKER_B")
    SPEAKER_B("SPEAKER_B"),
    @SerializedName("SPEAKER_A_B")
    SPEAKER_A_B("SPEAKER_A_B"),
    @SerializedName("HEADPHONES")
    HEADPHONES("HEADPHONES"),
    @SerializedName("BLUETOOTH")
    BLUETOOTH("BLUETOOTH");

    /**
     * Returns the stored mode string, which matches the constant's own name for every entry here.
     */
    override fun toString(): String {
        return mode
    }
}
