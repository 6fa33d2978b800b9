package com.miretro.streammagic.library.upnp.model

import org.fourthline.cling.model.meta.Device

// DeviceDisplay is a container for rendering Devices by their friendly name, and for equality testing by device:
class DeviceDisplay(var device: Device<*, *, *>) {

    /**
     * Equality and hashing delegate to the wrapped device, so a list of these can be searched by
     * device.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as DeviceDisplay

        if (device != other.device)
            return false

        return true
    }

    override fun hashCode(): Int {
        return device.hashCode()
    }

    override fun toString(): String {
        // A missing friendly name renders as an empty string instead of "null".
        var name = device.details.friendlyName
        if (name == null)
            name = ""
        return name
    }
}
