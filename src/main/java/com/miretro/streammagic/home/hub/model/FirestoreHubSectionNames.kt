/*
 * Constant string keys for the hub sections, kept in one place so callers share a single spelling
 * of each section key.
 */
package com.miretro.streammagic.home.hub.model

object FirestoreHubSectionNames {
    const val PRESETS = "presets"
    const val RECENT_RADIO = "recent_radio"
    const val MUSIC_APPS = "music_apps"
    const val WHATS_NEW = "whats_new"
    const val POPULAR_STATIONS = "popular_stations"
    const val TIDAL_RECOMMENDATIONS = "tidal_recommendations"
    const val RECENT_SOURCES = "recent_sources"
    const val SOURCES = "sources"
}
