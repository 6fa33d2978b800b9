/*
 * Gson maps the params of a power reply here, turning the JSON "data" object into SystemPower.
 */
package com.miretro.streammagic.smoip.model.response

import com.miretro.streammagic.smoip.model.SystemPower
import com.miretro.streammagic.smoip.model.base.SMoIPMessage
import com.google.gson.annotations.SerializedName

/**
 * The class for [power][com.miretro.streammagic.smoip.SMoIPConstants.RESPONSE_SYSTEMPOWER]
 * response to requesting [getSystemPower][com.miretro.streammagic.protocol.SMoIPClient.getSystemPower] and
 * [setSystemPowerWakeOnLan][com.miretro.streammagic.protocol.SMoIPClient.setSystemSystemPowerWolEnable].
 */
class SystemPowerResponse : SMoIPMessage.Params() {

    @SerializedName("data")
    var data: SystemPower? = null
        /**
         * Callers see it as read-only while Gson sets it through reflection; it stays null when
         * "data" is missing or null.
         */
        private set
}
