/*
 * Fixed ids used to key separate per-service search histories.
 */
package com.miretro.streammagic.library.airable.search.history

object SearchHistoryIds {
    const val RADIO = "Radio"
    const val LIBRARY = "Library"
}
