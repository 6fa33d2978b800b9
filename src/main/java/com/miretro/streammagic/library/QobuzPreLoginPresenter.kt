/*
 * Turns login clicks from its view into a Qobuz login: each click first calls
 * QobuzAuthManager.startLogin and then hands the view the sign-in URL to open. The click
 * subscription is made on every register and tracked with addToUnsubscribe.
 */
package com.miretro.streammagic.library

import com.miretro.streammagic.common.BasePresenter
import com.miretro.streammagic.common.BasePresenterView
import com.miretro.streammagic.qobuz.QobuzAuthManager

import io.reactivex.Observable
import io.reactivex.disposables.Disposable

class QobuzPreLoginPresenter : BasePresenter<QobuzPreLoginPresenter.View>() {

    override fun register(view: View) {
        super.register(view)
        addToUnsubscribe(loginClickedDisposable(view))
    }

    private fun loginClickedDisposable(view: View): Disposable {
        return view.onLoginClicked().subscribe {
            QobuzAuthManager.startLogin()
            view.showQobuzLogin("https://www.qobuz.com/signin/oauth?ext_app_id=YOUR_QOBUZ_APP_ID&redirect_url=cambridgeaudiostreammagicqobuz://")
        }
    }

    interface View : BasePresenterView {
        fun showQobuzLogin(loginUrl: String)
        fun onLoginClicked(): Observable<Unit>
    }
}
