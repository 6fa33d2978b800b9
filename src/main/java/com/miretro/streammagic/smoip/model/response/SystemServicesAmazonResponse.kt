/*
 * The Amazon service status, link-device start and link-device cancel replies all share these
 * params, and the JSON "data" object becomes AuthenticatedUsers.
 */
package com.miretro.streammagic.smoip.model.response

import com.miretro.streammagic.smoip.model.AuthenticatedUsers
import com.miretro.streammagic.smoip.model.base.SMoIPMessage
import com.google.gson.annotations.SerializedName

/**
 * The class for [amazon][com.miretro.streammagic.smoip.SMoIPConstants.RESPONSE_SYSTEMSERVICESAMAZON]
 * response to requesting [getSystemServicesAmazon][com.miretro.streammagic.protocol.SMoIPClient.getSystemServicesAmazon] and
 * [startSystemServicesAmazonLinkDevice][com.miretro.streammagic.protocol.SMoIPClient.startSystemServicesAmazonLinkDevice] and
 * [cancelSystemServicesAmazonLinkDevice][com.miretro.streammagic.protocol.SMoIPClient.cancelSystemServicesAmazonLinkDevice].
 */
class SystemServicesAmazonResponse : SMoIPMessage.Params() {

    @SerializedName("data")
    var data: AuthenticatedUsers? = null
        /**
         * Callers cannot assign it; Gson fills it through reflection while parsing the reply, and
         * it stays null if the key is absent.
         */
        private set
}
