/*
 * Seeds the favourite-artists sort options from the stored SortOrders.qobuzArtists setting,
 * offering only default and name order, and writes the chosen order and direction back when
 * applied.
 */
package com.miretro.streammagic.library.qobuz.sortby

import com.miretro.streammagic.library.sortby.SortByPresenter
import com.miretro.streammagic.library.sortby.SortOrders
import com.miretro.streammagic.library.sortby.model.SortInfo
import com.miretro.streammagic.tidal.model.SortOrder

class QobuzFavoriteArtistsSortByPresenter : SortByPresenter() {

    init {
        sortOrder = SortOrders.qobuzArtists.order
        sortOrderDirection = SortOrders.qobuzArtists.direction
        sortOrders = arrayListOf(SortOrder.DEFAULT, SortOrder.NAME)

        firestorePath = "qobuz/sort/fav_artists_qobuz"
    }

    override fun applyChanges() {
        // The shared setting is replaced with the current choice before the base apply step runs.
        SortOrders.qobuzArtists = SortInfo(sortOrder, sortOrderDirection)

        super.applyChanges()
    }

}
