/*
 * Gson maps the params of a UPnP reply here, turning the JSON "data" object into SystemUpnp.
 */
package com.miretro.streammagic.smoip.model.response

import com.miretro.streammagic.smoip.model.SystemUpnp
import com.miretro.streammagic.smoip.model.base.SMoIPMessage
import com.google.gson.annotations.SerializedName

/**
 * The class for [upnp][com.miretro.streammagic.smoip.SMoIPConstants.RESPONSE_SYSTEMUPNP]
 * response to requesting [getSystemSourcesUpnpDescription][com.miretro.streammagic.protocol.SMoIPClient.getSystemUpnp] and
 * [setSystemSourcesUpnpDescription][com.miretro.streammagic.protocol.SMoIPClient.setSystemUpnpDescription].
 */
class SystemUpnpResponse : SMoIPMessage.Params() {

    @SerializedName("data")
    var data: SystemUpnp? = null
        /**
         * The private setter keeps it read-only to callers; Gson writes it through reflection and
         * leaves it null when "data" is absent.
         */
        private set
}
