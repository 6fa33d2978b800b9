package com.miretro.streammagic.smoip.model

import com.google.gson.annotations.SerializedName
import java.net.InetAddress

/**
 *  Data class to hold the system information.
 *
 * @property name Friendly name of the unit.
 * @property versions Version information for all software components.
 * @property udn UPnP Unique Device Name.
 * @property hcv Hardware compatibility version, an internal number to signify hardware variations which are compatible with each other.
 * @property unitId Unique identification code.
 * @property api API version.
 * @property timezone Unit timezone.
 * @property isUsageReport Consent to accept usage report.
 * @property host A network address of unit.
 * @property isSetup System is in Setup mode.
 * @property isSourcesSetup Sources List is in Setup mode.
 */
data class Info constructor(
    @SerializedName("name") var name: String? = null,
    @SerializedName("versions") var versions: List<Version>? = null,
    @SerializedName("udn") var udn: String? = null,
    @SerializedName("hcv") var hcv: Int = 0,
    @SerializedName("model") var model: String? = null,
    @SerializedName("unit_id") var unitId: String? = null,
    @SerializedName("api") var api: String? = null,
    @SerializedName("timezone") var timezone: String? = null,
    @SerializedName("usage_report") var isUsageReport: Boolean = false,
    @SerializedName("host") var host: InetAddress? = null,
    @SerializedName("setup") var isSetup: Boolean = true,
    @SerializedName("sources_setup") var isSourcesSetup: Boolean = true
) {
    /**
     * Constants for system information.
     */
    companion object {

        /**
         * Keys for looking up entries in the versions list; they must match the component names
         * the unit sends.
         */
        const val MCU_VERSIONS_KEY = "MCU"

        const val CAST_VERSION_KEY = "cast"

        /**
         * Contains a hyphen, so it cannot be renamed to a Kotlin-style identifier without breaking
         * lookups.
         */
        const val SERVICE_PACK_KEY = "service-pack"
    }
}
