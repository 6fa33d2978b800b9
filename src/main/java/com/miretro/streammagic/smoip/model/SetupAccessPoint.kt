package com.miretro.streammagic.smoip.model

object SetupAccessPoint {
    /**
     * Fixed host address used when talking to the device over its setup access point.
     */
    const val DEFAULT_AP_HOST: String = "10.10.10.10"
}
