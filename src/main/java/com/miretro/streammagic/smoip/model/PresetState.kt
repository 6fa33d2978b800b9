/*
 * Lists preset states that Gson maps from their JSON strings. toString returns that string, while
 * Preset's parcel code relies on the constant name.
 */
package com.miretro.streammagic.smoip.model

import com.google.gson.annotations.SerializedName

enum class PresetState(private val state: String) {
    @SerializedName("OK")
    OK("OK"),

    @SerializedName("USB_NOT_FOUND")
    USB_NOT_FOUND("USB_NOT_FOUND"),

    @SerializedName("USB_POWERED_OFF")
    USB_POWERED_OFF("USB_POWERED_OFF"),

    @SerializedName("UPNP_NO_SERVER")
    UPNP_NO_SERVER("UPNP_NO_SERVER");

    override fun toString(): String {
        return state
    }
}
