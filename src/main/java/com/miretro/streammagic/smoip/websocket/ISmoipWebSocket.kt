package com.miretro.streammagic.smoip.websocket

import io.reactivex.Observable

/**
 * An interface for the SmoipWebSocket implementation class
 * A websocket to the given host address, that uses ISmoipService
 */
interface ISmoipWebSocket {
    /**
     * The same observables instance is returned for the life of the socket, so subscribers survive
     * reconnects.
     */
    fun getObservables(): SmoipObservables
    fun isConnectedObservable(): Observable<Boolean>
    /**
     * Closes the socket permanently; no reconnect follows.
     */
    fun cancel()
}
