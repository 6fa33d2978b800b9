/*
 * Gson fills this from JSON: a list of id strings, an optional title and url, and roles as an
 * optional list of string lists.
 */
package com.miretro.streammagic.airable.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class Contributor(
        @SerializedName("id")
        val id: List<String>,
        @SerializedName("title")
        val title: String?,
        @SerializedName("url")
        val url: String?,
        @SerializedName("roles")
        val roles: List<List<String>>?
) : Serializable
