/*
 * Routes the information step's two buttons. On each register it subscribes to continue clicks,
 * which open the Wi-Fi settings step, and to need-help clicks, which open the help article,
 * passing both subscriptions to addToUnsubscribe.
 */
package com.miretro.streammagic.setup.wireless.steps

import com.miretro.streammagic.common.BasePresenter
import com.miretro.streammagic.common.BasePresenterView
import io.reactivex.Observable

class UnitWirelessSetupInformationPresenter :
    BasePresenter<UnitWirelessSetupInformationPresenter.View>() {

    interface View : BasePresenterView {
        fun onContinueClicked(): Observable<Unit>
        fun onNeedHelpClicked(): Observable<Unit>
        fun showWifiSettings()
        fun showNeedHelpArticle()
    }

    override fun register(view: View) {
        super.register(view)

        addToUnsubscribe((view.onContinueClicked()).subscribe {
            view.showWifiSettings()
        })
        addToUnsubscribe((view.onNeedHelpClicked()).subscribe {
            view.showNeedHelpArticle()
        })
    }
}
