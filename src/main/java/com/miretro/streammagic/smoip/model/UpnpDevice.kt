/*
 * Gson-mapped UPnP device description whose identity rests on udn alone, since equality, hashing
 * and toString all ignore the other fields.
 */
package com.miretro.streammagic.smoip.model

import com.google.gson.annotations.SerializedName

data class UpnpDevice(

    @SerializedName("name")
    var name: String? = null,

    @SerializedName("model")
    var model: String? = null,

    @SerializedName("manufacturer")
    var manufacturer: String? = null,

    @SerializedName("udn")
    var udn: String? = null,

    @SerializedName("description_url")
    var descriptionUrl: String? = null,
) {
    /**
     * Two devices are equal when their udn values match, even if name, model or URL differ, and
     * two null udns also count as equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as UpnpDevice

        if (udn != other.udn) return false

        return true
    }

    override fun hashCode(): Int {
        return udn?.hashCode() ?: 0
    }

    override fun toString(): String {
        return "UpnpDevice(udn=$udn)"
    }
}
