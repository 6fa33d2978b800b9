/*
 * Library layout choices, which Gson writes and reads as LIST and GRID.
 */
package com.miretro.streammagic.library.viewtype

import com.google.gson.annotations.SerializedName

enum class ViewType {
    @SerializedName("LIST")
    LIST,
    @SerializedName("GRID")
    GRID
}
