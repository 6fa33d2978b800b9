/*
 * Process-wide holder for the network name being joined and failure count.
 */
package com.miretro.streammagic.setup.wireless.steps

object WirelessConnectState {
    var networkName: String? = null
    var connectFailCount: Int = 0
}
