/*
 * Gson-mapped holder nested in PlayerSettings.lastState; track is untyped, so Gson fills it with
 * generic maps, lists or primitives.
 */
package com.miretro.streammagic.qobuz.model

import com.google.gson.annotations.SerializedName

class LastState {
    @SerializedName("datetime")
    var datetime: Int? = null

    @SerializedName("page")
    var page: List<String>? = null

    @SerializedName("track")
    var track: Any? = null
}
