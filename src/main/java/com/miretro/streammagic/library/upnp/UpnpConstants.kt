package com.miretro.streammagic.library.upnp

/**
 * Shared UPnP timing values.
 */
internal object UpnpConstants {
    // Seconds to wait before a device is treated as removed.
    const val DEVICE_REMOVED_TIMEOUT_S = 10L
}
