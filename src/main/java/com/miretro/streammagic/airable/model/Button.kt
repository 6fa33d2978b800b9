package com.miretro.streammagic.airable.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * A button the client shows; pressing it invokes url according to type. All fields may be null.
 */
data class Button(
    @SerializedName ("type") val type: ButtonType?, // the action type of a button.
    @SerializedName ("title") val title: String?, // the title to be displayed in the button.
    @SerializedName ("url") val url: String? // the action URL that shall be invoked when the button was pressed.
) : Serializable
