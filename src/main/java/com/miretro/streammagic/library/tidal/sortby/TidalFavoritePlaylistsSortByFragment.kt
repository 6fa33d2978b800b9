/*
 * Supplies the shared sort-by screen with the presenter for the Tidal favourite playlists list.
 */
package com.miretro.streammagic.library.tidal.sortby

import com.miretro.streammagic.library.sortby.SortByFragment
import com.miretro.streammagic.library.sortby.SortByPresenter

class TidalFavoritePlaylistsSortByFragment : SortByFragment() {

    override fun getPresenter(): SortByPresenter {
        return TidalFavoritePlaylistsSortByPresenter()
    }
}
