/*
 * Callback for being told that a Tidal sort order has changed.
 */
package com.miretro.streammagic.library.tidal

interface ITidalSortOrderListener {
    fun onSortOrderChanged()
}
