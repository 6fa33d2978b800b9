/*
 * Holds two string key constants, one for order and one named ascending.
 */
package com.miretro.streammagic.library.sortby.model

object SortInfoFields {
    const val ASCENDING = "ascending"
    const val ORDER = "order"
}
