/*
 * Gson model for a JSON object's readonly flag, name and password, each null when absent.
 */
package com.miretro.streammagic.smoip.model

import com.google.gson.annotations.SerializedName

data class Airplay(
    @SerializedName("readonly")
    val readonly: Boolean? = null,
    @SerializedName("name")
    val name: String? = null,
    @SerializedName("password")
    val password: String? = null
){}
