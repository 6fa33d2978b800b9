/*
 * Turns the failure step's continue click into a return to the Wi-Fi setup screen. On each
 * register it subscribes to the click stream and then plays the failure animation.
 */
package com.miretro.streammagic.setup.wireless.steps

import com.miretro.streammagic.common.BasePresenter
import com.miretro.streammagic.common.BasePresenterView
import io.reactivex.Observable

class UnitWirelessSetupFailPresenter : BasePresenter<UnitWirelessSetupFailPresenter.View>() {

    interface View : BasePresenterView {
        fun onContinueClicked(): Observable<Unit>
        fun showWifiSetup()
        fun showAnimation()
    }

    override fun register(view: View) {
        super.register(view)

        addToUnsubscribe((view.onContinueClicked()).subscribe {
            view.showWifiSetup()
        })

        view.showAnimation()
    }
}
