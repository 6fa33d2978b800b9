/*
 * Gson model of an error body with status, numeric code and message, each nullable.
 */
package com.miretro.streammagic.qobuz.model.response

import com.google.gson.annotations.SerializedName

data class QobuzErrorBody(
    @SerializedName("status")
    val status: String?,
    @SerializedName("code")
    val code: Int?,
    @SerializedName("message")
    val message: String?
)
