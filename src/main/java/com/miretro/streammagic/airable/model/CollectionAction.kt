package com.miretro.streammagic.airable.model

import com.google.gson.annotations.SerializedName

/**
 * Both fields are nullable, so a reply may omit status or actions. Callers must handle null.
 */
data class CollectionAction(
        @SerializedName("status")
        val status: Boolean?,
        @SerializedName("actions")
        val actions: Actions?
)
