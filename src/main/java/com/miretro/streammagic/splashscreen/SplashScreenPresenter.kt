/*
 * Decides where the splash screen goes next. On register it shows the terms if they have not been
 * accepted, otherwise it navigates at once. An agree click stores acceptance and then navigates.
 * The destination is the tutorial when the constructor's firstTime flag is true and the login
 * screen otherwise.
 */
package com.miretro.streammagic.splashscreen

import com.miretro.streammagic.common.BasePresenter
import com.miretro.streammagic.common.BasePresenterView
import com.miretro.streammagic.utils.SharedPrefs
import io.reactivex.Observable

class SplashScreenPresenter(private val firstTime: Boolean) : BasePresenter<SplashScreenPresenter.View>() {

    interface View : BasePresenterView {
        fun startTutorialActivity()
        fun startLoginActivity()

        fun onAgreeClicks(): Observable<Unit>

        fun showTermsAndConditions(show: Boolean)
    }

    override fun register(view: View) {
        super.register(view)
        val showTermsAndConditions = !SharedPrefs.getTermsOfUseAccepted()
        if (showTermsAndConditions) {
            view.showTermsAndConditions(showTermsAndConditions)
        } else {
            startNextActivity()
        }
        // The click subscription is added even when navigation has already happened.
        monitorButtonClicks()
    }

    private fun monitorButtonClicks() {
        addToUnsubscribe(
            view.onAgreeClicks()?.subscribe {
                SharedPrefs.setTermsOfUseAccepted(true)
                startNextActivity()
            }
        )
    }


    private fun startNextActivity() {
        if (firstTime) {
            view.startTutorialActivity()
        } else {
            view.startLoginActivity()
        }
    }
}
