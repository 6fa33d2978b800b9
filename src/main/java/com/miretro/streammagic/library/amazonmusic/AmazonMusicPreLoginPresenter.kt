/*
 * Links the pre-login view's click stream to its login action. register subscribes to
 * onLoginClicked and hands the Disposable to addToUnsubscribe in the base presenter.
 */
package com.miretro.streammagic.library.amazonmusic

import com.miretro.streammagic.common.BasePresenter
import com.miretro.streammagic.common.BasePresenterView
import io.reactivex.Observable
import io.reactivex.disposables.Disposable

class AmazonMusicPreLoginPresenter : BasePresenter<AmazonMusicPreLoginPresenter.View>() {

    //region Interfaces

    interface View : BasePresenterView {
        fun onLoginClicked(): Observable<Unit>
        fun showAmazonMusicLogin()
    }

    //endregion


    //region Overriden functions

    override fun register(view: View) {
        super.register(view)

        addToUnsubscribe(loginClickedDisposable(view))

    }

    //endregion

    //region Functions

    private fun loginClickedDisposable(view: View): Disposable {
        // Each emitted click calls showAmazonMusicLogin on the view given to register.
        return view.onLoginClicked().subscribe {
            view.showAmazonMusicLogin()
        }
    }

    //endregion


}
