/*
 * Holds one zone message bound by Gson; an absent timestamp stays 0, and an absent id, type, title
 * or description stays null.
 */
package com.miretro.streammagic.smoip.model

import com.google.gson.annotations.SerializedName

data class ZoneMessage(
    @SerializedName("timestamp") var timestamp: Long = 0L,
    @SerializedName("id") var id: String? = null,
    @SerializedName("type") var type: MessageType? = null,
    @SerializedName("title") var title: String? = null,
    @SerializedName("description") var description: String? = null
)
