/*
 * Gson-mapped serializable account record, with a list of id strings and nullable title, user and
 * status.
 */
package com.miretro.streammagic.airable.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class Account(
    @SerializedName ("id") val id: List<String>,
    @SerializedName ("title") val title: String?,
    @SerializedName ("user") val user: User?,
    @SerializedName ("status") val status: String?
) : Serializable
