package com.miretro.streammagic.unitdiscovery

import com.miretro.streammagic.unitdiscovery.common.UnitDiscoveryBase

/**
 * Used to manually add a device to the SMoIPUnit list.
 */
class IpAddressDiscovery : UnitDiscoveryBase() {

    /**
     * Same text as TAG; tag is the value the base class sees.
     */
    override val tag = "IpAddressDiscovery"
    override val discoveryType: DiscoveryType
        get() = DiscoveryType.IP_ENTRY

    /**
     * Add an SMoIPUnit to the list by passing its IP address.
     *
     * @param ipAddress of the SMoIPUnit.
     */
    fun addDevice(ipAddress: String) {
        // Only probes the address; the unit joins the list only if checkForUnit finds one there.
        checkForUnit(ipAddress)
    }

    companion object {
        private const val TAG = "IpAddressDiscovery"
    }

}
