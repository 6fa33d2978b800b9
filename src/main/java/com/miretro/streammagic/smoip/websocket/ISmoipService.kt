package com.miretro.streammagic.smoip.websocket

import com.miretro.streammagic.smoip.model.base.SMoIPMessage
import com.miretro.streammagic.smoip.model.request.UpdatableZoneRequest
import com.tinder.scarlet.Event
import com.tinder.scarlet.State
import com.tinder.scarlet.ws.Receive
import com.tinder.scarlet.ws.Send

import io.reactivex.Observable

/**
 * An interface for the scarlet service.
 *
 * Scarlet uses this to generate the actual code that sends & receives messages
 */
interface ISmoipService {
    /**
     * Scarlet serializes the request with Gson; the Boolean reports whether the message was queued
     * for sending, not whether the device accepted it.
     */
    @Send
    fun sendSubscribeRequest(request: SMoIPMessage.Request<UpdatableZoneRequest>): Boolean

    /**
     * Raw Scarlet events: lifecycle, websocket open/close, and received messages.
     */
    @Receive
    fun observeEvent(): Observable<Event>

    @Receive
    fun observeState(): Observable<State>
}
