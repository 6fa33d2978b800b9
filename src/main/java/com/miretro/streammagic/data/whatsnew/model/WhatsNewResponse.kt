/*
 * Wraps the "articles" JSON array; the list stays null when that key is absent.
 */
package com.miretro.streammagic.data.whatsnew.model

import com.google.gson.annotations.SerializedName

data class WhatsNewResponse (@SerializedName("articles") var articles: List<WhatsNewArticle>?)
