package com.miretro.streammagic.setup

import com.miretro.streammagic.setup.model.Model

/**
 * Written from its callers (SetupNetworkAppWifiFragment, SetupPresenter): starts the app's Wi-Fi
 * setup of the given model.
 */
interface IShowAppWifiSetupListener {
    /**
     * SetupActivity answers by starting UnitWirelessSetupActivity for the model.
     */
    fun showAppWifiNetworkSetup(model: Model)
}
