/*
 * Gson reads and writes these constants as lowercase "owner" and "subscriber".
 */
package com.miretro.streammagic.qobuz.model

import com.google.gson.annotations.SerializedName

enum class PlaylistFilter {
    @SerializedName("owner")
    OWNER,

    @SerializedName("subscriber")
    SUBSCRIBER,
}
