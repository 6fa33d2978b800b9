/*
 * Gson-mapped option with a label, resume flag, action and URI, where every field may be null.
 */
package com.miretro.streammagic.amazonmusic.model

import com.google.gson.annotations.SerializedName

data class Option(
        @SerializedName("label") var label: String?,
        @SerializedName("resume") var resume: Boolean?,
        @SerializedName("action") var action: String?,
        @SerializedName("uri") var uri: String?
)
