package com.miretro.streammagic.library.qobuz.sortby

import com.miretro.streammagic.library.sortby.SortByFragment
import com.miretro.streammagic.library.sortby.SortByPresenter

class QobuzFavoriteArtistsSortByFragment : SortByFragment() {

    /**
     * A new presenter is built on every read of this property, so each access starts from the
     * saved sort settings.
     */
    override val presenter: SortByPresenter
        get() = QobuzFavoriteArtistsSortByPresenter()

}
