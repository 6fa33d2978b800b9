/*
 * Turns Scarlet WebSocket connection states and events into short readable labels, for example for
 * logging. Both whens have no else branch, so each must cover every subtype of the matched type,
 * and a new subtype there would stop this code from compiling.
 */
package com.miretro.streammagic.utils

import com.tinder.scarlet.Event
import com.tinder.scarlet.Lifecycle
import com.tinder.scarlet.State
import com.tinder.scarlet.WebSocket

object ScarletUtils {

    fun stateToText(state: State): String {
        return when (state) {
            is State.WaitingToRetry -> "WaitingToRetry"
            is State.Connecting -> "Connecting"
            is State.Connected -> "Connected"
            is State.Disconnecting -> "Disconnecting"
            is State.Disconnected -> "Disconnected"
            is State.Destroyed -> "Destroyed"
        }
    }


    /**
     * Wrapper events are labelled by what they carry: lifecycle changes by their Lifecycle.State,
     * socket events by their WebSocket.Event type, and state changes by the same words stateToText
     * uses.
     */
    fun eventToText(event: Event): String {
        return when (event) {
            is Event.OnLifecycle.StateChange<*> -> when (event.state) {
                is Lifecycle.State.Started -> "On Lifecycle Start"
                is Lifecycle.State.Stopped -> "On Lifecycle Stop"
                is Lifecycle.State.Destroyed -> "On Lifecycle Terminate"
            }
            // The Terminate objects are matched by equality rather than type, and lifecycle
            // Terminate shares its label with a Destroyed lifecycle state.
            Event.OnLifecycle.Terminate -> "On Lifecycle Terminate"
            is Event.OnWebSocket.Event<*> -> when (event.event) {
                is WebSocket.Event.OnConnectionOpened<*> -> "On WebSocket Connection Opened"
                is WebSocket.Event.OnMessageReceived -> "On WebSocket Message Received"
                is WebSocket.Event.OnConnectionClosing -> "On WebSocket Connection Closing"
                is WebSocket.Event.OnConnectionClosed -> "On WebSocket Connection Closed"
                is WebSocket.Event.OnConnectionFailed -> "On WebSocket Connection Failed"
            }
            Event.OnWebSocket.Terminate -> "On WebSocket Terminate"
            is Event.OnStateChange<*> -> when (event.state) {
                is State.WaitingToRetry -> "WaitingToRetry"
                is State.Connecting -> "Connecting"
                is State.Connected -> "Connected"
                State.Disconnecting -> "Disconnecting"
                State.Disconnected -> "Disconnected"
                State.Destroyed -> "Destroyed"
            }
            Event.OnRetry -> "On Retry"
        }
    }
}
