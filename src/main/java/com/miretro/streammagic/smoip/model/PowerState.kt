// Rebuilt SMoIP model class (missing from the tree), written from its callers: SystemPower,
// ISmoipHttpApi.setPowerState, HubPresenter/HubFragment and PlaybackController.
package com.miretro.streammagic.smoip.model

import com.google.gson.annotations.SerializedName

/**
 * Power state of the unit under "power" in /system/power. NETWORK is network standby; TOGGLE is a
 * command value only. toString gives the wire string, which Retrofit sends as the query value.
 */
enum class PowerState(private val value: String) {
    /**
     * Uppercase on the wire, unlike the other setting enums, so value and name match here.
     */
    @SerializedName("ON")
    ON("ON"),

    @SerializedName("OFF")
    OFF("OFF"),

    @SerializedName("NETWORK")
    NETWORK("NETWORK"),

    @SerializedName("TOGGLE")
    TOGGLE("TOGGLE");

    override fun toString(): String {
        return value
    }
}
