/*
 * Holds user property names for setUserProperty; the longest, LAST_CONNECTION_TYPE, has 20 of the
 * 24 characters Firebase allows.
 */
package com.miretro.streammagic.analytics.model

object PropertyNames {
    const val LAST_CONNECTION_TYPE = "LAST_CONNECTION_TYPE"
    const val TIDAL_SUBSCRIBER = "TIDAL_SUBSCRIBER"
    const val AMAZON_SUBSCRIBER = "AMAZON_SUBSCRIBER"
    const val DEEZER_SUBSCRIBER = "DEEZER_SUBSCRIBER"
    const val QOBUZ_SUBSCRIBER = "QOBUZ_SUBSCRIBER"
    const val RADIO_USER = "RADIO_USER"
}
