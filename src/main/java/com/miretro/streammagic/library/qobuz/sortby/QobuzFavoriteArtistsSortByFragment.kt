package com.miretro.streammagic.library.qobuz.sortby

import com.miretro.streammagic.library.sortby.SortByFragment
import com.miretro.streammagic.library.sortby.SortByPresenter

class QobuzFavoriteArtistsSortByFragment : SortByFragment() {

    /**
     * A new presenter is built on every call, so each access starts from the
     * saved sort settings.
     */
    override fun getPresenter(): SortByPresenter =
        QobuzFavoriteArtistsSortByPresenter()

}
