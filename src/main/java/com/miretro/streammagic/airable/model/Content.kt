/*
 * Gson fills this from JSON: a required collection and a mutable entries list that callers may
 * edit, plus optional sort, pagination and search.
 */
package com.miretro.streammagic.airable.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class Content(
        @SerializedName("collection")
        val collection: Collection,
        @SerializedName("sort")
        val sort: Sort?,
        @SerializedName("pagination")
        val pagination: Pagination?,
        @SerializedName("entries")
        val entries: MutableList<Directory>,
        @SerializedName("search")
        val search: Search?
) : Serializable
