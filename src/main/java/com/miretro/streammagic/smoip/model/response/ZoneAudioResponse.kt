/*
 * Gson maps the params of a zone audio reply here, pairing the JSON "data" object (ZoneAudio) with
 * the "zone" string.
 */
package com.miretro.streammagic.smoip.model.response

import com.miretro.streammagic.smoip.model.ZoneAudio
import com.miretro.streammagic.smoip.model.base.SMoIPMessage
import com.google.gson.annotations.SerializedName

/**
 * The class for [audio][com.miretro.streammagic.smoip.SMoIPConstants.RESPONSE_ZONEAUDIO]
 * response to requesting [getAudio][com.miretro.streammagic.protocol.SMoIPClient.getZoneControlAudio].
 */
class ZoneAudioResponse : SMoIPMessage.Params() {

    @SerializedName("data")
    var data: ZoneAudio? = null
        private set

    /**
     * Holds the zone name sent next to data; it is read-only to callers and null when the key is
     * missing.
     */
    @SerializedName("zone")
    var zone: String? = null
        private set
}
