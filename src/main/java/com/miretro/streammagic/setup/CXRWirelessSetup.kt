package com.miretro.streammagic.setup

import com.miretro.streammagic.setup.model.Model

/**
 * Written from its callers (SetupPresenter, SelectNetworkType): Wi-Fi setup on the unit itself
 * for the CXR models, shown as UnitWirelessSetup but with its own help article.
 */
class CXRWirelessSetup(model: Model) : UnitWirelessSetup(model)
