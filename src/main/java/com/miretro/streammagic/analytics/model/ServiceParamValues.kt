/*
 * Holds upper-case service names, each matching its constant name, as event parameter values.
 */
package com.miretro.streammagic.analytics.model

object ServiceParamValues {
    const val QOBUZ = "QOBUZ"
    const val TIDAL = "TIDAL"
    const val DEEZER = "DEEZER"
    const val AMAZON = "AMAZON"
    const val UPNP = "UPNP"
    const val USB = "USB"
}
