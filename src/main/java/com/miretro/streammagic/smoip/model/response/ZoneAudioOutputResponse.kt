/*
 * Gson maps the params of an audio output reply here, turning the JSON "data" object into
 * AudioOutputs.
 */
package com.miretro.streammagic.smoip.model.response

import com.miretro.streammagic.smoip.model.AudioOutputs
import com.miretro.streammagic.smoip.model.base.SMoIPMessage
import com.google.gson.annotations.SerializedName

/**
 * The class for [output][com.miretro.streammagic.smoip.SMoIPConstants.RESPONSE_ZONEAUDIOOUTPUT]
 * response to requesting [getAudioOutput][com.miretro.streammagic.protocol.SMoIPClient.getZoneControlAudioOutput] and
 * [setAudioOutput][com.miretro.streammagic.protocol.SMoIPClient.setZoneControlAudioOutput].
 */
class ZoneAudioOutputResponse : SMoIPMessage.Params() {

    @SerializedName("data")
    var data: AudioOutputs? = null
        /**
         * The private setter keeps it read-only to callers; Gson writes it through reflection and
         * leaves it null when "data" is absent.
         */
        private set
}
