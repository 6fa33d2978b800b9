// Rebuilt SMoIP model class (missing from the tree), written from its callers: the websocket
// envelope {"path": ..., "params": {...}} sent by SmoipWebSocket and read by SMoIPMessageDeserializer.
package com.miretro.streammagic.smoip.model.base

import com.google.gson.annotations.SerializedName

/**
 * One SMoIP message: the endpoint path and its params. The deserializer picks Response, Update or
 * Increment from the envelope "type" and attaches the params it parsed separately through setParams.
 */
open class SMoIPMessage<T : SMoIPMessage.Params>(
    @SerializedName("path")
    var path: String? = null,

    @SerializedName("params")
    var params: T? = null,
) {

    /**
     * Base of every request and response params object; the subclasses carry the fields.
     */
    open class Params

    /**
     * Sent to the unit, e.g. a subscribe: {"path": "/zone/state", "params": {"zone": "ZONE1", "update": 1}}.
     */
    class Request<T : Params>(path: String, params: T) : SMoIPMessage<T>(path, params)

    /**
     * "type": "response", the answer to a request.
     */
    class Response<T : Params> : SMoIPMessage<T>()

    /**
     * "type": "update", pushed by the unit for a subscribed path.
     */
    class Update<T : Params> : SMoIPMessage<T>()

    /**
     * "type": "increment", pushed by the unit for a subscribed path.
     */
    class Increment<T : Params> : SMoIPMessage<T>()
}
