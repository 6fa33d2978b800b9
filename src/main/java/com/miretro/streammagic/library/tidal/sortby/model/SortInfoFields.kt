/*
 * Holds key strings for the sort order and ascending-direction fields.
 */
package com.miretro.streammagic.library.tidal.sortby.model

object SortInfoFields {
    const val ORDER = "order"
    const val ASCENDING = "ascending"
}
