/*
 * Shows the user's purchased Qobuz tracks through a new purchases presenter.
 */
package com.miretro.streammagic.library.qobuz.tracks

class QobuzPurchasesTracksFragment : QobuzTracksFragment() {

    override fun getPresenter(): QobuzTracksPresenter {
        return QobuzPurchasesTracksPresenter()
    }

}
