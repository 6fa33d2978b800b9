/*
 * Re-checks the address of the previously associated unit, read from shared preferences, each time
 * discovery resumes.
 */
package com.miretro.streammagic.unitdiscovery

import com.miretro.streammagic.unitdiscovery.common.UnitDiscoveryBase
import com.miretro.streammagic.utils.Log
import com.miretro.streammagic.utils.SharedPrefs

/**
 * Attempt to add the last SMoIPUnit that was associated with.
 */
class LastIpDiscovery : UnitDiscoveryBase() {

    companion object {
        private const val TAG = "LastIpDiscovery"
    }

    override val tag = "LastIpDiscovery"

    override val discoveryType: DiscoveryType
        get() = DiscoveryType.LAST_IP

    private val prevIpAddress: String?

    init {
        // The address is read once here, while the stored unit and its id are read again on every
        // resume.
        prevIpAddress = SharedPrefs.getAssociatedUnit()?.address
        Log.d(TAG, "init")
    }

    override fun resume() {
        Log.d(TAG, "resume")
        checkForLastUnit()
    }

    private fun checkForLastUnit() {
        SharedPrefs.getAssociatedUnit()?.let { unit ->
            prevIpAddress?.let {
                // The check runs only when the stored unit has a non-empty id; a null id counts as
                // empty.
                if (unit.unitId?.isNotEmpty() == true) checkForUnit(it)
            }
        }
    }

}
