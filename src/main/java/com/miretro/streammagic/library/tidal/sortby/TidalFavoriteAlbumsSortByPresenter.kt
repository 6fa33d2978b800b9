/*
 * Configures the shared sort-by presenter for Tidal favourite albums. Its current order and
 * direction start from SortOrders.albums, and it offers four options: date, name, artist and
 * release date.
 */
package com.miretro.streammagic.library.tidal.sortby

import com.miretro.streammagic.library.sortby.SortByPresenter
import com.miretro.streammagic.library.sortby.SortOrders
import com.miretro.streammagic.library.sortby.model.SortInfo
import com.miretro.streammagic.tidal.model.SortOrder

class TidalFavoriteAlbumsSortByPresenter
    : SortByPresenter() {

    init {
        sortOrder = SortOrders.albums.order
        sortOrderDirection = SortOrders.albums.direction
        sortOrders = arrayListOf(SortOrder.DATE, SortOrder.NAME, SortOrder.ARTIST, SortOrder.RELEASE_DATE)
        firestorePath = "tidal/sort/fav_albums"
    }

    override fun applyChanges() {
        // The choice is written to SortOrders before super.applyChanges, so SortOrders already
        // holds it when the base logic runs.
        SortOrders.albums = SortInfo(sortOrder, sortOrderDirection)
        super.applyChanges()
    }
}
