/*
 * Configures the shared sort-by presenter for Tidal favourite playlists, starting from
 * SortOrders.playlists and offering only date and name.
 */
package com.miretro.streammagic.library.tidal.sortby

import com.miretro.streammagic.library.sortby.SortByPresenter
import com.miretro.streammagic.library.sortby.SortOrders
import com.miretro.streammagic.library.sortby.model.SortInfo
import com.miretro.streammagic.tidal.model.SortOrder

class TidalFavoritePlaylistsSortByPresenter
    : SortByPresenter() {

    init {
        sortOrder = SortOrders.playlists.order
        sortOrderDirection = SortOrders.playlists.direction
        sortOrders = arrayListOf(SortOrder.DATE, SortOrder.NAME)
        firestorePath = "tidal/sort/fav_playlists"
    }

    override fun applyChanges() {
        // The choice is written to SortOrders before super.applyChanges, so SortOrders already
        // holds it when the base logic runs.
        SortOrders.playlists = SortInfo(sortOrder, sortOrderDirection)
        super.applyChanges()
    }
}
