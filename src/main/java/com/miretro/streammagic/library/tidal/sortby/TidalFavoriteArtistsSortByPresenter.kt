/*
 * Configures the shared sort-by presenter for Tidal favourite artists, starting from
 * SortOrders.artists and offering only date and name.
 */
package com.miretro.streammagic.library.tidal.sortby

import com.miretro.streammagic.library.sortby.SortByPresenter
import com.miretro.streammagic.library.sortby.SortOrders
import com.miretro.streammagic.library.sortby.model.SortInfo
import com.miretro.streammagic.tidal.model.SortOrder

class TidalFavoriteArtistsSortByPresenter
    : SortByPresenter() {

    init {
        sortOrder = SortOrders.artists.order
        sortOrderDirection = SortOrders.artists.direction
        sortOrders = arrayListOf(SortOrder.DATE, SortOrder.NAME)
        firestorePath = "tidal/sort/fav_artists"
    }

    override fun applyChanges() {
        // The choice is written to SortOrders before super.applyChanges, so SortOrders already
        // holds it when the base logic runs.
        SortOrders.artists = SortInfo(sortOrder, sortOrderDirection)
        super.applyChanges()
    }
}
