package com.miretro.streammagic.smoip.model

import com.google.gson.annotations.SerializedName

/**
 * Represents a Wi-Fi info object, containing the SSID, name, security/encryption and signal strength.
 *
 * @property ssid The Service Set Identifier (SSID) of the Wi-Fi network.
 * @property name The name of the Wi-Fi connection.
 * @property encryption The encryption/security of the Wi-Fi connection.
 * @property signal The signal strength of the Wi-Fi connection.
 */
data class WifiInfo(
    @SerializedName("ssid") var ssid: String? = null,
    @SerializedName("name") var name: String? = null,
    @SerializedName("encryption") var encryption: Encryption = Encryption.NONE,
    @SerializedName("signal") var signal: Int = 0
)
