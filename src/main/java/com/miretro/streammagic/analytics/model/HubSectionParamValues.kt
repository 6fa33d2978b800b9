/*
 * Holds lower-case values for hub sections; Firebase compares values case-sensitively, so sources
 * and SOURCES would be counted apart.
 */
package com.miretro.streammagic.analytics.model

object HubSectionParamValues {
    const val SOURCES = "sources"
    const val PRESETS = "presets"
    const val MUSIC_APPS = "music_apps"
    const val RECENT_RADIO = "recent_radio"
    const val TIDAL_RECOMMENDATIONS = "tidal_recommendations"
    const val POPULAR_STATIONS = "popular_stations"
    const val RECENT_SOURCES = "recent_sources"
    const val WHATS_NEW = "whats_new"
}
