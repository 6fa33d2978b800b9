/*
 * Gson-mapped user EQ settings that can be printed or flattened into a query string.
 */
package com.miretro.streammagic.smoip.model

import com.google.gson.annotations.SerializedName

class UserEq (
    @SerializedName("enabled")
    var enabled: Boolean = false,

    @SerializedName("bands")
    var bands: List<EqBand>? = null,
) {
    override fun toString(): String {
        return "enabled=$enabled ${bands?.map { eq -> eq.gain }}"
    }

    /**
     * Joins bands with "|", writing each as index,filter,freq,gain,q with a null filter, freq or q
     * left empty, and returns null when bands is null.
     */
    fun bandsQueryString(): String? = bands?.joinToString(separator = "|") {
        "${it.index},${it.filter ?: ""},${it.freq ?: ""},${it.gain},${it.q ?: ""}"
    }
}
