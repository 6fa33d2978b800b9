/*
 * Gson maps the params of a zone audio spec reply here, pairing the JSON "data" object
 * (ZoneAudioSpec) with the "zone" string.
 */
package com.miretro.streammagic.smoip.model.response

import com.miretro.streammagic.smoip.model.ZoneAudioSpec
import com.miretro.streammagic.smoip.model.base.SMoIPMessage
import com.google.gson.annotations.SerializedName

/**
 * The class for [audiospec][com.miretro.streammagic.smoip.SMoIPConstants.RESPONSE_ZONEAUDIOSPEC]
 * response to requesting [getAudioSpec][com.miretro.streammagic.protocol.SMoIPClient.getZoneControlAudioSpec].
 */
class ZoneAudioSpecResponse : SMoIPMessage.Params() {

    @SerializedName("data")
    var data: ZoneAudioSpec? = null
        private set

    /**
     * Holds the zone name sent next to data; it is read-only to callers and null when the reply
     * omits "zone".
     */
    @SerializedName("zone")
    var zone: String? = null
        private set
}
