/*
 * Drives the pairing flow as a small state machine over RemoteControlState, turning button clicks
 * into state changes and HTTP calls to the associated unit. register pushes the current state to
 * the view and subscribes to both click streams. changeState is the single place that stores a new
 * state and tells the view. Pairing requests run on the io scheduler and report back on the main
 * thread, where the result moves SEARCHING to SUCCESS or FAIL.
 */
package com.miretro.streammagic.home.generalsettings.remotecontrol

import com.miretro.streammagic.common.BasePresenter
import com.miretro.streammagic.common.BasePresenterView
import com.miretro.streammagic.smoip.model.SystemBluetoothRemote
import com.miretro.streammagic.streammagichome.StreamMagicHome
import com.miretro.streammagic.utils.Log
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

class RemoteControlPresenter : BasePresenter<RemoteControlPresenter.View>() {

    companion object {
        const val TAG = "RemoteControlPresenter"
    }

    interface View : BasePresenterView {
        fun onPrimaryButtonClicks(): Observable<Unit>?
        fun onSecondaryButtonClicks(): Observable<Unit>?
        fun updateUI(state: RemoteControlState)
        fun close()
    }

    /**
     * Starts at INFO and is kept across unregister and register, so a resumed view is redrawn in
     * the state it left.
     */
    private var state: RemoteControlState = RemoteControlState.INFO

    // Register view
    override fun register(view: View) {
        super.register(view)

        // Update the view initially
        view.updateUI(state)

        monitorPrimaryButtonClicks()
        monitorSecondaryButtonClicks()
    }

    private fun monitorPrimaryButtonClicks() {
        // INFO goes to START, START sends the pair request and moves to SEARCHING, SUCCESS closes
        // the view, and FAIL returns to START; SEARCHING clicks are ignored, matching the hidden
        // button.
        val disposable: Disposable? = getView()?.onPrimaryButtonClicks()?.subscribe {
            Log.d(TAG, "PRIMARY CLICK state=$state")

            when (state) {
                RemoteControlState.INFO -> changeState(RemoteControlState.START)
                RemoteControlState.START -> {
                    // The pair result is observed on the main thread, where this click handler
                    // also runs, so it cannot arrive before changeState below sets SEARCHING.
                    startPairing()
                    changeState(RemoteControlState.SEARCHING)
                }
                RemoteControlState.SUCCESS -> getView()?.close()
                RemoteControlState.FAIL -> changeState(RemoteControlState.START)
                else -> { /* No state for primary button */ }
            }
        }
        addToUnsubscribe(disposable)
    }


    private fun monitorSecondaryButtonClicks() {
        val disposable: Disposable? = getView()?.onSecondaryButtonClicks()?.subscribe {
            Log.d(TAG, "SECONDARY CLICK state=$state")

            when (state) {
                // Sends the cancel request and shows FAIL at once, without waiting for that
                // request's result.
                RemoteControlState.SEARCHING -> {
                    cancelPairing()
                    changeState(RemoteControlState.FAIL)
                }
                else -> { /* No state for secondary button */ }
            }
        }
        addToUnsubscribe(disposable)
    }

    private fun startPairing() {
        Log.d(TAG, "startPairing")
        // If there is no unit, control point or api, no request is sent and no state change comes
        // from here.
        val disposable: Disposable? = StreamMagicHome.associatedUnit.getUnit()?.let { unit ->
            unit.httpControlPoint?.api?.systemBluetoothRemote(SystemBluetoothRemote.Action.PAIR)
                ?.subscribeOn(Schedulers.io())
                ?.observeOn(AndroidSchedulers.mainThread())
                ?.subscribe({
                    Log.d(TAG, "SUCCESS")
                    changeState(RemoteControlState.SUCCESS)

                }, { throwable ->
                    Log.logThrowable(TAG, "startPairing", throwable)
                    // Any error from the pair request ends in FAIL, where the primary button
                    // offers to start again.
                    changeState(RemoteControlState.FAIL)
                })
        }
        addToUnsubscribe(disposable)
    }

    private fun cancelPairing() {
        Log.d(TAG, "cancelPairing")
        val disposable: Disposable? = StreamMagicHome.associatedUnit.getUnit()?.let { unit ->
            unit.httpControlPoint?.api?.systemBluetoothRemote(SystemBluetoothRemote.Action.CANCEL)
                ?.subscribeOn(Schedulers.io())
                ?.observeOn(AndroidSchedulers.mainThread())
                ?.subscribe({
                    // The cancel result is only logged; the caller has already set FAIL.
                    Log.d(TAG, "SUCCESS")
                }, { throwable ->
                    Log.logThrowable(TAG, "cancelPairing", throwable)
                })
        }
        addToUnsubscribe(disposable)
    }

    private fun changeState(newState: RemoteControlState) {
        // Stored before notifying, so updateUI and any later click read the same value.
        state = newState
        getView()?.updateUI(state)
    }
}
