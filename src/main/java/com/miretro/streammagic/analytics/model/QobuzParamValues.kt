/*
 * Holds Qobuz action values as strings; ADD_TO_FAVOURITES and similar share text with
 * AnalyticsEventType names but are parameter values, not event names.
 */
package com.miretro.streammagic.analytics.model

object QobuzParamValues {
    const val EDIT_PLAYLIST = "EDIT_PLAYLIST"
    const val ADD_TO_FAVOURITES = "ADD_TO_FAVOURITES"
    const val REMOVE_FROM_FAVOURITES = "REMOVE_FROM_FAVOURITES"
    const val ADD_TO_PLAYLIST = "ADD_TO_PLAYLIST"
    const val REMOVE_FROM_PLAYLIST = "REMOVE_FROM_PLAYLIST"
    const val BIOGRAPHY = "BIOGRAPHY"
    const val TRACK_DETAILS = "TRACK_DETAILS"
}
