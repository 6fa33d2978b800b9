/*
 * Handles each login-button click from the view by starting a TIDAL login and then passing the
 * login URL back to the view.
 */
package com.miretro.streammagic.library

import com.miretro.streammagic.common.BasePresenter
import com.miretro.streammagic.common.BasePresenterView
import com.miretro.streammagic.tidal.TidalAuthManager
import io.reactivex.Observable
import io.reactivex.disposables.Disposable

class TidalPreLoginPresenter : BasePresenter<TidalPreLoginPresenter.View>() {

    interface View : BasePresenterView {
        fun showTidalLogin(loginUrl: String)
        fun onLoginClicked(): Observable<Unit>
    }

    override fun register(view: View) {
        super.register(view)
        addToUnsubscribe(loginClickedDisposable(view))
    }

    private fun loginClickedDisposable(view: View): Disposable {
        return view.onLoginClicked().subscribe{
            // Login is started before the URL is read, and both calls go to the same shared
            // instance on every click.
            TidalAuthManager.getInstance().startLogin()
            view.showTidalLogin(TidalAuthManager.getInstance().getLoginURL())
        }
    }
}
