/*
 * Codec names that Gson reads from lowercase JSON strings into these constants.
 */
package com.miretro.streammagic.airable.model

import com.google.gson.annotations.SerializedName

enum class CodecName {
    @SerializedName ("mp3") MP3,
    @SerializedName ("ogg") OGG,
    @SerializedName ("aac") AAC,
    /**
     * The JSON value aac+ maps to AAC_PLUS because a constant name cannot contain a plus sign.
     */
    @SerializedName ("aac+") AAC_PLUS,
    @SerializedName ("flac") FLAC,
    @SerializedName ("mqa") MQA,
}
