/*
 * Holds a prompt's name, its text and the text's locale, each read by Gson from its JSON key.
 */
package com.miretro.streammagic.smoip.model

import com.google.gson.annotations.SerializedName

data class NowPlayingPrompt(
    @SerializedName("name") var name: String?,
    @SerializedName("text") var text: String?,
    @SerializedName("text_locale") var textLocale: String?,
)
