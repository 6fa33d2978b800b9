/*
 * Configures the shared sort-by presenter for Tidal favourite tracks. It starts from
 * SortOrders.tracks and offers five options: date, name, album, artist and length.
 */
package com.miretro.streammagic.library.tidal.sortby

import com.miretro.streammagic.library.sortby.SortByPresenter
import com.miretro.streammagic.library.sortby.SortOrders
import com.miretro.streammagic.library.sortby.model.SortInfo
import com.miretro.streammagic.tidal.model.SortOrder

class TidalFavoriteTracksSortByPresenter
    : SortByPresenter() {

    init {
        sortOrder = SortOrders.tracks.order
        sortOrderDirection = SortOrders.tracks.direction
        sortOrders = arrayListOf(SortOrder.DATE, SortOrder.NAME, SortOrder.ALBUM, SortOrder.ARTIST, SortOrder.LENGTH)
        firestorePath = "tidal/sort/fav_tracks"
    }

    override fun applyChanges() {
        // The choice is written to SortOrders before super.applyChanges, so SortOrders already
        // holds it when the base logic runs.
        SortOrders.tracks = SortInfo(sortOrder, sortOrderDirection)
        super.applyChanges()
    }
}
