/*
 * Carries an optional status flag and an optional Actions object, both read from JSON by Gson.
 */
package com.miretro.streammagic.airable.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class CollectionAction(
        @SerializedName("status")
        val status: Boolean?,
        @SerializedName("actions")
        val actions: Actions?
) : Serializable
