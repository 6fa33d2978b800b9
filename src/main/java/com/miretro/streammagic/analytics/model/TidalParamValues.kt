/*
 * Holds Tidal action values; BIOGRAPHY has the same text as QobuzParamValues.BIOGRAPHY.
 */
package com.miretro.streammagic.analytics.model

object TidalParamValues {
    const val ADD_TO_COLLECTION = "ADD_TO_COLLECTION"
    const val REMOVE_FROM_COLLECTION = "REMOVE_FROM_COLLECTION"
    const val BIOGRAPHY = "BIOGRAPHY"
    const val PLAY_TOP_TRACKS = "PLAY_TOP_TRACKS"
}
