package com.miretro.streammagic.smoip.websocket

import com.miretro.streammagic.smoip.model.base.SMoIPMessage

/**
 * Implementations return null when the text cannot be turned into a message.
 */
interface ISmoipEventResolver {
    /**
     * Turns JSON strings used to subscribe and receive events from SMoIP devices
     * into a SMoIPModel that represents that JSON Object
     */
    fun resolveEvent(json: String): SMoIPMessage<*>?
}
