/*
 * Holds one article that Gson reads from the JSON keys of the same names. Keys that are missing
 * keep their defaults, so a missing type becomes MARKETING and a missing date becomes zero.
 */
package com.miretro.streammagic.data.whatsnew.model

import com.google.gson.annotations.SerializedName

data class WhatsNewArticle(
    @SerializedName("title")
    var title: String? = null,
    @SerializedName("subtitle")
    var subtitle: String? = null,
    @SerializedName("url")
    var url: String? = null,
    @SerializedName("thumbnail")
    var thumbnail: String? = null,

    @SerializedName("type")
    var type: WhatsNewArticleType = WhatsNewArticleType.MARKETING,

    @SerializedName("date")
    var date: Long = 0
)
