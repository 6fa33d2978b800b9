/*
 * Album list screen for the user's purchased albums, titled with the albums string and filled by
 * QobuzPurchasesAlbumsPresenter.
 */
package com.miretro.streammagic.library.qobuz.albums

import com.miretro.streammagic.R

class QobuzPurchasesAlbumsFragment : QobuzAlbumsFragment() {

    override val subPath: String
        get() = getString(R.string.qobuz_albums)

    override fun getPresenter(): QobuzAlbumsPresenter {
        return QobuzPurchasesAlbumsPresenter()
    }

}
