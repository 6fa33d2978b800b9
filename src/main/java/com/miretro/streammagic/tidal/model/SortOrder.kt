/*
 * Sort keys that Gson reads and writes under their own upper-case names, for example NAME as
 * "NAME".
 */
package com.miretro.streammagic.tidal.model

import com.google.gson.annotations.SerializedName

enum class SortOrder {
    @SerializedName("NAME") NAME,
    @SerializedName("ARTIST") ARTIST,
    @SerializedName("DATE") DATE,
    @SerializedName("ALBUM") ALBUM,
    @SerializedName("LENGTH") LENGTH,
    @SerializedName("RELEASE_DATE") RELEASE_DATE,
    @SerializedName("DEFAULT") DEFAULT
}
