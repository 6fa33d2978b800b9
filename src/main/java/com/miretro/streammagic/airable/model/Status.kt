/*
 * Maps the JSON strings "success" and "failure" to these two constants through Gson.
 */
package com.miretro.streammagic.airable.model

import com.google.gson.annotations.SerializedName

enum class Status {
    @SerializedName("success")
    SUCCESS,
    @SerializedName("failure")
    FAILURE
}
