/*
 * Describes one networked unit, reached by its address and extending Unit. Gson fills api and
 * address, and transient members are left out of serialization. The api string decides which
 * endpoints go to the WebSocket and which feature checks pass, always by plain String comparison
 * with version text. Equality and hashing rest on address.
 */
package com.miretro.streammagic.model.data

import com.miretro.streammagic.smoip.http.SmoipHttpControlPoint
import com.miretro.streammagic.smoip.model.Endpoint
import com.miretro.streammagic.smoip.websocket.SmoipWebSocket
import com.miretro.streammagic.utils.Log
import com.google.gson.annotations.SerializedName
import java.net.MalformedURLException
import java.net.URL

class SMoIPUnit : Unit() {

    companion object {
        private const val TAG = "SMoIPUnit"
    }

    /** Device SMoIP api e.g, "1.4" */
    @SerializedName("api")
    var api: String? = null

    /** Host name or IP of the unit */
    @SerializedName("address")
    var address: String = ""

    /** Whether the unit is capable of casting */
    @Transient
    var isCastCapable = false

    /** Main control point to Unit's HTTP Server. @see SmoipHttpControlPoint */
    @delegate:Transient
    val httpControlPoint: SmoipHttpControlPoint by lazy { SmoipHttpControlPoint(address) }

    /** URL address of SMoIP Unit main settings page */
    @Throws(MalformedURLException::class)
    fun getSettingsAddress(): String {
        return URL("http://$address/").toString()
    }

    /** Address of SMoIP Sources HTML page */
    @Throws(MalformedURLException::class)
    fun getSourcesAddress(): String {
        return URL("http://$address/sources.html").toString()
    }

    /** Endpoints available via the WebSocket per API specifications. */
    private val endpoints: ArrayList<Endpoint>
        get() {
            // Rebuilt on every access: the base list is fixed, and the version check below can
            // append more entries.
            val endpoints =
                arrayListOf(
                    Endpoint.ZONE_PLAY_STATE_POSITION,
                    Endpoint.ZONE_PLAY_STATE,
                    Endpoint.ZONE_STATE,
                    Endpoint.ZONE_STATE_SPEC,
                    Endpoint.ZONE_PLAY_CONTROL_SPEC,
                    Endpoint.ZONE_MESSAGES,
                    Endpoint.ZONE_AUDIO,
                    Endpoint.ZONE_AUDIO_SPEC,
                    Endpoint.SYSTEM_SERVICES,
                    Endpoint.SYSTEM_SERVICES_AMAZON,
                    Endpoint.SYSTEM_SOURCES,
                    Endpoint.SYSTEM_SOURCES_AIRPLAY,
                    Endpoint.SYSTEM_SOURCES_CAST,
                    Endpoint.SYSTEM_POWER,
                    Endpoint.QUEUE_INFO,
                    Endpoint.PRESETS_LIST,
                    Endpoint.SYSTEM_INFO,
                    Endpoint.SYSTEM_UPDATE
                )

            val api = api
            // Versions are compared as strings. For example, "1.4" against "1.3" differs at the
            // last character, where 4 > 3, so both endpoints are appended. A null api keeps only
            // the base list.
            if (api != null && api.compareTo("1.3") >= 0) {
                endpoints += Endpoint.ZONE_NOW_PLAYING
                endpoints += Endpoint.SYSTEM_UPNP
            }
            return endpoints
        }

    private val extendedEndpoints: ArrayList<Endpoint>
        get() {
            // Holds only ZONE_NOW_PLAYING when api compares at least "1.3", and is empty
            // otherwise. It is passed to the WebSocket separately from the main list.
            val extendedEndpoints = ArrayList<Endpoint>()

            val api = api
            if (api != null && api.compareTo("1.3") >= 0)
                extendedEndpoints.add(Endpoint.ZONE_NOW_PLAYING)

            return extendedEndpoints
        }

    @Transient
    var webSocket: SmoipWebSocket? = null

    fun createWebSocket() {
        try {
            // Reads both endpoint getters at this moment, so the lists reflect the current api
            // value. If an exception is thrown, webSocket keeps its previous value and the error
            // is only logged.
            webSocket = SmoipWebSocket(address, endpoints, extendedEndpoints)

        } catch (e: Exception) {
            Log.crashLog(TAG, "ERROR creating SmoipWebSocket $e")
        }
    }

    fun destroyWebSocket() {
        // Cancels before clearing, so the socket is stopped before its reference is dropped. A
        // null field makes both lines do nothing.
        webSocket?.cancel()
        webSocket = null
    }

    fun isEndpointAvailable(endpoint: Endpoint): Boolean {
        // Only two endpoints are checked: ZONE_NOW_PLAYING needs api at least "1.3", and
        // SYSTEM_UPNP needs at least "1.4". Any other endpoint returns false. A null api maps to
        // -1, which gives false.
        return when (endpoint) {
            //Only available from v1.3
            Endpoint.ZONE_NOW_PLAYING -> (api?.compareTo("1.3") ?: -1) >= 0
            //Only available from v1.4
            Endpoint.SYSTEM_UPNP -> (api?.compareTo("1.4") ?: -1) >= 0
            else -> false
        }
    }

    fun isQueueAddToPresetsAvailable(): Boolean {
        // A null api becomes the empty string, which compares below "1.5", so the check returns
        // false.
        return (api ?: "").compareTo("1.5") >= 0
    }

    fun isMovePresetAvailable(): Boolean {
        return (api ?: "").compareTo("1.8") >= 0
    }

    fun isBalanceValid(): Boolean {
        return (api ?: "").compareTo("1.9") >= 0
    }

    fun isSpotifyNormalisationAvailable(): Boolean {
        return (api ?: "").compareTo("1.8") >= 0
    }

    override fun toString(): String {
        return "SMoIPUnit{" +
                "address=" + address +
                ", castCapable=" + this.isCastCapable +
                "} " + super.toString()
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        if (!super.equals(other)) return false

        other as SMoIPUnit

        // Beyond class and super.equals, only address is compared. Since hashCode uses address
        // alone, equal units always share a hash code.
        if (address != other.address) return false

        return true
    }

    override fun hashCode(): Int {
        return address.hashCode()
    }
}
