/*
 * Serializable, Gson-mapped description of a UPnP device whose equality and hash rest only on
 * deviceId.
 */
package com.miretro.streammagic.library.upnp.model

import com.google.gson.annotations.SerializedName

import java.io.Serializable
import java.net.URL

data class UPNPDevice(@SerializedName("friendly_name") var friendlyName: String? = null,
                      @SerializedName("device_id") var deviceId: String? = null,
                      @SerializedName("manufacturer") var manufacturer: String? = null,
                      @SerializedName("model_name") var modelName: String? = null,
                      @SerializedName("description_url") var descriptionUrl: URL? = null) : Serializable {

    /**
     * Only deviceId is compared, so devices with different names or URLs but the same id are
     * equal, and two devices with null ids are also equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as UPNPDevice

        if (deviceId != other.deviceId) return false

        return true
    }

    /**
     * Hashes deviceId alone to stay consistent with equals; a null id hashes to 0.
     */
    override fun hashCode(): Int {
        return deviceId?.hashCode() ?: 0
    }
}
