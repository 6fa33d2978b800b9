/*
 * Holds Qobuz browse values; each string matches its constant name, and Firebase caps parameter
 * values at 100 characters.
 */
package com.miretro.streammagic.analytics.model

object QobuzBrowseParamValues {
    const val QOBUZ_FAVOURITES = "QOBUZ_FAVOURITES"
    const val QOBUZ_PLAYLISTS = "QOBUZ_PLAYLISTS"
    const val QOBUZ_SEARCH = "QOBUZ_SEARCH"
    const val QOBUZ_PURCHASES = "QOBUZ_PURCHASES"
    const val QOBUZ_RECOMMENDATIONS = "QOBUZ_RECOMMENDATIONS"
}
