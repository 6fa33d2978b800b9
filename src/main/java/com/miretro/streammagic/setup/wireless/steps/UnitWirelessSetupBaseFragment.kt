package com.miretro.streammagic.setup.wireless.steps

import android.content.Context
import androidx.fragment.app.Fragment
import com.miretro.streammagic.setup.wireless.IUnitWirelessSetupListener

/**
 * Written from its callers (the setup/wireless/steps fragments): base of the Wi-Fi setup steps,
 * giving them the hosting activity as their IUnitWirelessSetupListener.
 */
abstract class UnitWirelessSetupBaseFragment : Fragment() {

    /**
     * Null until attached, and when the host does not implement IUnitWirelessSetupListener.
     */
    var unitWirelessSetupListener: IUnitWirelessSetupListener? = null
        /**
         * Only onAttach sets it.
         */
        private set

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // as? yields null for a host without the interface instead of throwing, so steps must
        // handle a null listener.
        unitWirelessSetupListener = context as? IUnitWirelessSetupListener
    }
}
