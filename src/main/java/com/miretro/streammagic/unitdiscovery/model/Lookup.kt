/*
 * One entry of the lookup response, with each JSON key mapped to a nullable string.
 */
package com.miretro.streammagic.unitdiscovery.model

import com.google.gson.annotations.SerializedName

data class Lookup(
        @SerializedName("serial") var serial: String? = null,
        @SerializedName("internalip") var internalip: String? = null,
        @SerializedName("udn") var udn: String? = null
)
