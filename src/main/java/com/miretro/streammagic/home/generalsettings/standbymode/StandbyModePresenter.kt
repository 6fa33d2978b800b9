/*
 * Links the standby-mode screen to the associated unit. On register it follows the unit's
 * system-power stream and shows its standby mode, and it sends each mode the user picks to the
 * unit's HTTP API. Both subscriptions, and every request, are handed to addToUnsubscribe so
 * BasePresenter can end them.
 */
package com.miretro.streammagic.home.generalsettings.standbymode

import com.miretro.streammagic.common.BasePresenter
import com.miretro.streammagic.common.BasePresenterView
import com.miretro.streammagic.smoip.model.StandbyMode
import com.miretro.streammagic.streammagichome.StreamMagicHome
import com.miretro.streammagic.utils.Log
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class StandbyModePresenter : BasePresenter<StandbyModePresenter.View>() {
    interface View : BasePresenterView {
        fun onStandbyModeSelection(): Observable<StandbyMode>
        fun setMode(mode : StandbyMode?)
    }

    companion object {
        const val TAG = "StandbyModePresenter"
    }

    // Cleared while the view is updated from the unit, so those changes are not sent back
    private var isUserInteraction = true


    override fun register(view: View) {
        super.register(view)
        // Power monitoring is set up before the selection stream is read.
        monitorSystemPower()
        monitorSelection()
    }

    private fun monitorSelection() {
        // A selection arriving while isUserInteraction is false came from setMode and is ignored.
        addToUnsubscribe(getView()?.onStandbyModeSelection()?.subscribe {
            Log.d(TAG, "onStandbyModeSelection: ${it} isUserInteraction: $isUserInteraction")
            if (isUserInteraction) {
                // With no unit or control point the chain is null and nothing is sent. The request
                // runs on the io scheduler and its outcome is only logged, so a failure does not
                // change the radio selection back.
                addToUnsubscribe(StreamMagicHome.associatedUnit.getUnit()?.httpControlPoint?.api?.setStandbyMode(it)
                    ?.subscribeOn(Schedulers.io())
                    ?.observeOn(AndroidSchedulers.mainThread())
                    ?.subscribe({
                        Log.d(TAG, "SUCCESS")
                    }, {
                        Log.logThrowable(TAG, "setStandbyMode",it)
                    }))
            }
        })
    }

    private fun monitorSystemPower() {
        // Observing on the main thread matters: setMode checks a radio button, whose change
        // listener emits at once on this same thread. That emission reaches the selection
        // subscriber before the flag is set back to true.
        StreamMagicHome.associatedUnit.systemPower().observeOn(AndroidSchedulers.mainThread()).subscribe {
            isUserInteraction = false
            getView()?.setMode(it.standbyMode)
            isUserInteraction = true
        }.apply { addToUnsubscribe(this) }
    }
}
