/*
 * Shows the user's favourite Qobuz albums through a favourite album presenter.
 */
package com.miretro.streammagic.library.qobuz.albums

import com.miretro.streammagic.R

class QobuzFavouriteAlbumsFragment : QobuzAlbumsFragment() {

    override fun getPresenter(): QobuzAlbumsPresenter = QobuzFavouriteAlbumsPresenter()

    override val subPath: String
        get() = getString(R.string.qobuz_albums)
}
