package com.miretro.streammagic.setup

import com.miretro.streammagic.setup.model.Model
import com.miretro.streammagic.setup.model.NetworkType

/**
 * Written from its callers (SetupPresenter, UnitWirelessSetup): the step where the user picks
 * Ethernet or Wi-Fi for the selected model.
 */
class SelectNetworkType(val model: Model) : SetupState {

    /**
     * Model names are matched exactly, so an unlisted name falls to the app-driven Wi-Fi setup.
     */
    override fun consumeAction(action: Action): SetupState {
        return when (action) {
            is Action.NetworkTypeSelected -> when (action.networkType) {
                // There is no else branch: this when is exhaustive over NetworkType, so a new
                // value fails to compile until it is handled here.
                NetworkType.ETHERNET -> EthernetSetup(model)
                // Models with a front panel menu join Wi-Fi on the unit itself; the others are
                // connected by the app.
                NetworkType.WIFI -> when (model.modelName) {
                    "CXR200", "CXR120" -> CXRWirelessSetup(model)
                    "851N", "CXN", "CXNv2", "Stream Magic 6v2" -> UnitWirelessSetup(model)
                    else -> AppWirelessPreSetup(model)
                }
            }
            is Action.Back -> ModelList()
            else -> throw IllegalStateException("Invalid action $action passed to state $this")
        }
    }
}
