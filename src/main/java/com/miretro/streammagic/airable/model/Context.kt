/*
 * Gson fills this from JSON: a required list of id strings, with an optional title and Actions.
 */
package com.miretro.streammagic.airable.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class Context(
        @SerializedName("id")
        val id: List<String>,
        @SerializedName("title")
        val title: String?,
        @SerializedName("actions")
        val actions: Actions?
) : Serializable
