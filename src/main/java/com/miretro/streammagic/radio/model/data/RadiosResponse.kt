// Written for the missing radio.model.data.RadiosResponse: Gson model of the radios list replies.
package com.miretro.streammagic.radio.model.data

import com.google.gson.annotations.SerializedName

/**
 * data defaults to an empty list, so a reply without the key maps to no stations rather than
 * null.
 */
data class RadiosResponse(
    @SerializedName("data")
    val data: List<Radio> = emptyList()
)
