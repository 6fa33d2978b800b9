/*
 * Serializable holder for DIDL XML, optional play-from id, server UDN and title.
 */
package com.miretro.streammagic.library.upnp.model

import java.io.Serializable

data class UpnpItem(
    var didlxml: String,
    var playFromId: String? = null,
    var serverUDN: String,
    var title: String
) : Serializable
