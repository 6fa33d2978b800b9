package com.miretro.streammagic.smoip.model.response

import com.miretro.streammagic.smoip.model.ZoneMessage
import com.miretro.streammagic.smoip.model.base.SMoIPMessage
import com.google.gson.annotations.SerializedName

/**
 * The class for [message][com.miretro.streammagic.smoip.SMoIPConstants.RESPONSE_ZONEMESSAGE]
 * response without additional [params][com.miretro.streammagic.smoip.model.base.SMoIPMessage.Params]
 * for items like Spotify Connect authorisation codes.
 */
class ZoneMessagesResponse : SMoIPMessage.Params() {

    /**
     * Null when "data" is absent, so callers must check before reading a message or code.
     */
    @SerializedName("data")
    var data: ZoneMessage? = null
        private set
}
