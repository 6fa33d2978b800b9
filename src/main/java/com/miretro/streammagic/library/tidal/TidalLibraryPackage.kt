/*
 * Initializes shared Tidal library state by loading the Tidal menu tree from app assets and then
 * setting up the sort orders.
 */
package com.miretro.streammagic.library.tidal

import android.content.res.AssetManager

import com.miretro.streammagic.library.sortby.SortOrders
import com.miretro.streammagic.library.tidal.browsing.TidalMenuTree

object TidalLibraryPackage {

    fun init(assetManager: AssetManager) {
        TidalMenuTree.init(assetManager)
        SortOrders.init()
    }
}
