/*
 * Lists message severities; Gson maps the lower-case JSON strings to these upper-case constants.
 */
package com.miretro.streammagic.smoip.model

import com.google.gson.annotations.SerializedName

/**
 * Message types.
 *
 */
enum class MessageType {

    @SerializedName("notice")
    NOTICE,

    @SerializedName("info")
    INFO,

    @SerializedName("warning")
    WARNING,

    @SerializedName("error")
    ERROR

}
