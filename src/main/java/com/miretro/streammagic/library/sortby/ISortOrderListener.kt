/*
 * Callback a sort sheet uses to tell its host that the chosen order was saved.
 */
package com.miretro.streammagic.library.sortby

interface ISortOrderListener {
    fun onSortOrderChanged()
}
