/*
 * Runs the firmware update as a small state machine over FirmwareUpdateState and pushes each
 * change to the attached view. On register, the view gets the current state, and the presenter
 * subscribes to primary clicks and unit-info validity, resuming progress monitoring if an update
 * was under way. A click in INFO sends an UPDATE request over the unit's HTTP API. After a 5 s
 * delay it subscribes to FirmwareUpdateMonitor for progress, and a RESTART notice moves the state
 * to RESTARTING. When the unit's info becomes valid again while restarting, a CHECK request
 * chooses SUCCESS or FAIL.
 */
package com.miretro.streammagic.home.generalsettings.firmware

import com.miretro.streammagic.common.BasePresenter
import com.miretro.streammagic.common.BasePresenterView
import com.miretro.streammagic.home.generalsettings.firmware.updatemonitor.FirmwareUpdateInfo
import com.miretro.streammagic.home.generalsettings.firmware.updatemonitor.FirmwareUpdateMonitor
import com.miretro.streammagic.smoip.model.SystemUpdate
import com.miretro.streammagic.streammagichome.StreamMagicHome
import com.miretro.streammagic.utils.Log
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import java.util.concurrent.TimeUnit

class FirmwareUpdatePresenter: BasePresenter<FirmwareUpdatePresenter.View>()
{
    companion object  {
        const val TAG = "FirmwareUpdatePresenter"
    }

    override fun register(view: FirmwareUpdatePresenter.View) {
        super.register(view)
        // Re-sending the state lets a recreated or resumed view show where the flow stands.
        view.updateUI(state)
        monitorPrimaryButtonClicks()
        monitorUnitInfo()
        // If the view was paused mid-update, progress monitoring restarts here; otherwise it
        // starts only after the UPDATE request succeeds.
        if (state == FirmwareUpdateState.UPDATING) {
            monitorFirmwareUpdate()
        }
    }

    interface View : BasePresenterView {
        fun onPrimaryButtonClicks(): Observable<Unit>?
        fun updateUI(state: FirmwareUpdateState)
        fun updateProgressText(info:FirmwareUpdateInfo)
        fun close()
    }

    /**
     * Starts at INFO and is written only by changeState.
     */
    private var state = FirmwareUpdateState.INFO

    private fun getUnit() = StreamMagicHome.associatedUnit.getUnit()
    /**
     * Null when no unit is associated or it has no HTTP control point; startUpdate treats null as
     * failure.
     */
    private fun httpApi() = StreamMagicHome.associatedUnit.getUnit()?.httpControlPoint?.api

    private fun monitorPrimaryButtonClicks() {
        // Clicks in UPDATING and RESTARTING fall into the empty branch and are ignored.
        addToUnsubscribe(getView()?.onPrimaryButtonClicks()?.subscribe { // by any chance - onPrimaryButtonClicks() could be null
            Log.d(TAG,"PRIMARY CLICK state=$state")
            when (state) {
                FirmwareUpdateState.INFO -> {
                    // Moving to UPDATING before the request hides the button at once, so a second
                    // click cannot start another update.
                    changeState(FirmwareUpdateState.UPDATING)
                    // Percent -1 makes the help text show no percentage.
                    getView()?.updateProgressText(FirmwareUpdateInfo("","",-1))
                    startUpdate()
                }
                FirmwareUpdateState.SUCCESS -> getView()?.close()
                // FAIL returns to INFO, so the next click retries the update.
                FirmwareUpdateState.FAIL -> changeState(FirmwareUpdateState.INFO)
                else -> { }
            }
        })
    }

    private fun startUpdate() {
        Log.d(TAG,"startUpdate")
        if (httpApi() == null) {
            changeState(FirmwareUpdateState.FAIL)
            return
        }
        addToUnsubscribe(httpApi()
            ?.systemUpdate(SystemUpdate.Action.UPDATE)
            ?.subscribeOn(Schedulers.io())
            ?.observeOn(AndroidSchedulers.mainThread())
            ?.subscribe({ whatsup ->
                Log.d(TAG,"systemUpdate: ${whatsup.data}")
                // Waits 5 s (1000*5 ms) after the unit accepts the request before connecting the
                // progress monitor.
                CoroutineScope(Dispatchers.Main).launch {
                    delay(1000*5)
                    monitorFirmwareUpdate()
                }
            }, {
                Log.logThrowable(TAG,"systemUpdate",it)
                // A request error goes straight to FAIL, and monitoring never starts.
                changeState(FirmwareUpdateState.FAIL)
            }))
    }

    internal fun monitorFirmwareUpdate() {
        Log.d(TAG,"monitorFirmwareUpdate")
        // Without a unit address, nothing is monitored and the state stays UPDATING.
        getUnit()?.address?.let {
            FirmwareUpdateMonitor.connect(it)
            FirmwareUpdateMonitor.updateInfo()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { info ->
                    Log.d(TAG,"updateInfo: $info")
                    // The backslash escapes Kotlin's template sign, so this matches the literal
                    // "$RESTART"; any other info is shown as progress.
                    if(info.state == "\$RESTART") {
                        changeState(FirmwareUpdateState.RESTARTING)
                    } else {
                        getView()?.updateProgressText(info)
                    }
                }.also { addToUnsubscribe(it) }
        }
    }

    private fun monitorUnitInfo() {
        // Debouncing by 200 ms passes only the last validity value after a 200 ms quiet spell, so
        // quick flips during a restart do not trigger checks.
        StreamMagicHome.associatedUnit.onUnitInfoValid()
            .debounce(200, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { valid ->
                Log.d(TAG,"onUnitInfoValid $valid")
                // Validity events outside RESTARTING are ignored.
                if(state == FirmwareUpdateState.RESTARTING) {
                    if(valid) {
                        // unit info valid => check updates
                        checkForUpdate()
                    }
                }
            }.also {
                addToUnsubscribe(it)
            }
    }

    private fun checkForUpdate() {
        Log.d(TAG,"checkForUpdate")
        addToUnsubscribe(httpApi()
            ?.systemUpdate(SystemUpdate.Action.CHECK)
            ?.subscribeOn(Schedulers.io())
            ?.observeOn(AndroidSchedulers.mainThread())
            ?.subscribe({ whatsup ->
                Log.d(TAG,"systemUpdate: ${whatsup.data}")
                // updateAvailable == true => got old firmware
                if(whatsup.data.updateAvailable == true) {
                    changeState(FirmwareUpdateState.FAIL)
                } else {
                    changeState(FirmwareUpdateState.SUCCESS)
                }
            }, {
                Log.logThrowable(TAG,"systemUpdate",it)
                // a failed check is treated as success
                changeState(FirmwareUpdateState.SUCCESS)
            }))
    }

    /**
     * The only writer of state; with no view attached, the state is still stored and reaches the
     * view on its next register.
     */
    private fun changeState(newState: FirmwareUpdateState) {
        state = newState
        getView()?.updateUI(state)
    }
}
