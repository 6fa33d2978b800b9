/*
 * Gson maps the params of an AirPlay source reply here, turning the JSON "data" object into
 * Airplay.
 */
package com.miretro.streammagic.smoip.model.response

import com.miretro.streammagic.smoip.model.Airplay
import com.miretro.streammagic.smoip.model.base.SMoIPMessage
import com.google.gson.annotations.SerializedName

/**
 * The class for [airplay][com.miretro.streammagic.smoip.SMoIPConstants.RESPONSE_SYSTEMSOURCESAIRPLAY]
 * response to requesting [getSystemSourcesAirplay][com.miretro.streammagic.protocol.SMoIPClient.getSystemAirplay] and
 * [setSystemSourcesAirplay][com.miretro.streammagic.protocol.SMoIPClient.setSystemAirplay].
 */
class SystemSourcesAirplayResponse : SMoIPMessage.Params() {

    @SerializedName("data")
    var data: Airplay? = null
        /**
         * The private setter keeps it read-only to callers; Gson writes it through reflection and
         * leaves it null when "data" is absent.
         */
        private set
}
