/*
 * Gson maps the params of a Cast source reply here, turning the JSON "data" object into CAST.
 */
package com.miretro.streammagic.smoip.model.response

import com.miretro.streammagic.smoip.model.CAST
import com.miretro.streammagic.smoip.model.base.SMoIPMessage
import com.google.gson.annotations.SerializedName

/**
 * The class for [cast][com.miretro.streammagic.smoip.SMoIPConstants.RESPONSE_SYSTEMSOURCESCAST]
 * response to requesting [getSystemSourcesCastFriendlyName][com.miretro.streammagic.protocol.SMoIPClient.getSystemChromeCastFeatures] and
 * [setSystemSourcesCastFriendlyName][com.miretro.streammagic.protocol.SMoIPClient.setSystemChromeCastFeatures].
 */
class SystemSourcesCASTResponse : SMoIPMessage.Params() {

    /**
     * It has a public setter, so code besides Gson may replace or clear it after parsing; a reply
     * without "data" leaves it null.
     */
    @SerializedName("data")
    var data: CAST? = null
}
