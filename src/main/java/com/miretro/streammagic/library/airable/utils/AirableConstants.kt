/*
 * Holds the debounce delay for search input, in milliseconds.
 */
package com.miretro.streammagic.library.airable.utils

object AirableConstants {
    const val SEARCH_DEBOUNCE_MS = 500L
}
