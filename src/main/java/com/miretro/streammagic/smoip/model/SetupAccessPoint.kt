package com.miretro.streammagic.smoip.model

object SetupAccessPoint {
    /**
     * Host address used when talking to the device over its setup access point: the system
     * property streammagic.setup.ap.host when set (runs and tests point it at this machine), else
     * the unit's fixed access point address.
     */
    val DEFAULT_AP_HOST: String
        get() = System.getProperty("streammagic.setup.ap.host") ?: "10.10.10.10"
}
