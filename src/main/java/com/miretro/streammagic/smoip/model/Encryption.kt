// Rebuilt SMoIP model class (missing from the tree), written from its callers: WifiInfo, WifiListAdapter
// and UnitWirelessSetupPasswordPresenter (sends encryption.toString() as wireless_encryption).
package com.miretro.streammagic.smoip.model

import com.google.gson.annotations.SerializedName

/**
 * Security of a Wi-Fi network; the values are those listed for wireless_encryption in
 * SystemNetworkRequest. toString gives the wire string.
 */
enum class Encryption(private val value: String) {
    /**
     * Case differs per value: auto and none are lowercase, while WPA2, WPA and WEP are uppercase.
     */
    @SerializedName("auto")
    AUTO("auto"),

    @SerializedName("WPA2")
    WPA2("WPA2"),

    @SerializedName("WPA")
    WPA("WPA"),

    @SerializedName("WEP")
    WEP("WEP"),

    @SerializedName("none")
    NONE("none");

    override fun toString(): String {
        return value
    }
}
