package com.miretro.streammagic.airable.model

import com.google.gson.annotations.SerializedName

data class Range (
    @SerializedName("url") val url: String?,
    @SerializedName("replace") val replace: String?,
)
