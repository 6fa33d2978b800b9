/*
 * Picks the settings for the currently associated unit's model and falls back to defaults when the
 * model is not listed.
 */
package com.miretro.streammagic.data.config.local

import com.miretro.streammagic.streammagichome.StreamMagicHome

object LocalConfig {

    private val defaultConfig = DeviceConfig()
    private var configs: Map<String, DeviceConfig> = mapOf(

        "Evo One" to DeviceConfig(3.0f,
            -6.0f,
            0.2f,
            1,
            1,
            5f,
            50f
        )


    )

    /**
     * A missing unit, null model or unlisted model all return defaultConfig; the "Evo One" entry
     * holds the same values as the defaults.
     */
    fun get(): DeviceConfig = configs[StreamMagicHome.associatedUnit.getUnit()?.model] ?: defaultConfig
}
