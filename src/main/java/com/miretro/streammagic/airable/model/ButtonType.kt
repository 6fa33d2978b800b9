/*
 * Kinds of button action; Gson maps each lowercase JSON string to its constant, and unknown
 * strings become null.
 */
package com.miretro.streammagic.airable.model

import com.google.gson.annotations.SerializedName

enum class ButtonType {
    @SerializedName ("submit") SUBMIT,
    @SerializedName ("cancel") CANCEL,
    @SerializedName ("confirm") CONFIRM,
    @SerializedName ("url") URL,
    @SerializedName ("oauth") OAUTH,
    @SerializedName ("reload") RELOAD,
    @SerializedName ("www") WWW
}
