/*
 * Holds the current WirelessSetupState and uses it to drive a view that must also implement
 * IUnitWirelessSetupListener. register replays the saved screen, sends dismiss clicks to the exit
 * dialog, and copies each state the view emits into the state field. The host reads that field
 * when saving instance state.
 */
package com.miretro.streammagic.setup.wireless

import com.miretro.streammagic.common.BasePresenter
import com.miretro.streammagic.common.BasePresenterView
import com.miretro.streammagic.setup.wireless.model.WirelessSetupScreen
import com.miretro.streammagic.setup.wireless.model.WirelessSetupState
import io.reactivex.Observable

/**
 * Unit wireless setup presenter
 */
class UnitWirelessSetupPresenter(state: WirelessSetupState) :
    BasePresenter<UnitWirelessSetupPresenter.View>() {

    /**
     * View
     */
    interface View : BasePresenterView {
        fun onDismissClicked(): Observable<Unit>

        fun onStateChanged(): Observable<WirelessSetupState>
    }

    /**
     * Changed only by the onStateChanged subscription, so it stays fixed while no view is
     * registered.
     */
    var state = state

    override fun register(view: UnitWirelessSetupPresenter.View) {
        super.register(view)

        // Once this check passes, the view is smart-cast, so the listener methods below can be
        // called on it.
        if (view !is IUnitWirelessSetupListener) {
            throw ClassCastException("$view must implement IUnitWirelessSetupListener")
        }

        // Any other screen value leaves the current fragment in place.
        when (state.screen) {
            WirelessSetupScreen.INFO -> view.showInfoScreen()
            WirelessSetupScreen.CONNECT_TO_SETUP_ACCESS_POINT -> view.showDetectUnitWifiSettings()
            WirelessSetupScreen.DETECT_UNIT -> view.showDetectUnitScreen()
            WirelessSetupScreen.PASSWORD -> view.showPasswordScreen()
            WirelessSetupScreen.CONNECTING -> view.showConnectingScreen(
                state.unitId,
                state.setupNetworkId
            )
            WirelessSetupScreen.FAILURE -> view.showFailScreen(state.errorText)
            else -> Unit
        }

        addToUnsubscribe(view.onDismissClicked()
            .subscribe {
                view.exitSetupFlow()
            })

        // The subscription starts after the replay above, so the replay's own emission is missed,
        // and state keeps its saved value.
        addToUnsubscribe(view.onStateChanged()
            .subscribe {
                state = it
            })
    }
}
