/*
 * Gson maps the params of a now-playing reply here; the JSON "data" object becomes ZoneNowPlaying,
 * and "zone" names the zone it belongs to.
 */
package com.miretro.streammagic.smoip.model.response

import com.miretro.streammagic.smoip.model.ZoneNowPlaying
import com.miretro.streammagic.smoip.model.base.SMoIPMessage
import com.google.gson.annotations.SerializedName

/**
 * The class for [nowplaying][com.miretro.streammagic.smoip.SMoIPConstants.RESPONSE_ZONENOWPLAYING]
 * response to requesting [getZoneControlNowPlaying][com.miretro.streammagic.protocol.SMoIPClient.getZoneControlNowPlaying] and
 * [sendZoneControlNowPlayingUpdate][com.miretro.streammagic.protocol.SMoIPClient.sendZoneControlNowPlayingUpdate].
 */
class ZoneNowPlayingResponse : SMoIPMessage.Params() {

    @SerializedName("data")
    var data: ZoneNowPlaying? = null
        private set

    /**
     * It is read-only to callers because Gson sets it through reflection, and it stays null when
     * the reply carries no "zone" key.
     */
    @SerializedName("zone")
    var zone: String? = null
        private set
}
