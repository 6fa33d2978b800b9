/*
 * Gson model of favourite ids per kind: album ids arrive as strings, track and artist ids as
 * integers, articles untyped.
 */
package com.miretro.streammagic.qobuz.model.response

import com.google.gson.annotations.SerializedName

data class UserFavoriteIdsResponse(
    @SerializedName("albums")
    val albums: List<String>? = null,
    @SerializedName("tracks")
    val tracks: List<Int>? = null,
    @SerializedName("artists")
    val artists: List<Int>? = null,
    @SerializedName("articles")
    val articles: List<Any>? = null
)
