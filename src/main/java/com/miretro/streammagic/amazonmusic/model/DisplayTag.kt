/*
 * Enum of display tags that Gson reads from INLINE or TAB strings.
 */
package com.miretro.streammagic.amazonmusic.model

import com.google.gson.annotations.SerializedName

enum class DisplayTag {
    @SerializedName("INLINE") INLINE,
    @SerializedName("TAB") TAB,
}
