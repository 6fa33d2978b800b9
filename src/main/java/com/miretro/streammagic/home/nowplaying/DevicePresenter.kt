/*
 * Drives the device picker view. On register it probes each unit the monitor already knows by
 * requesting its system info and adds each unit that answers to the view; when no units are known,
 * it waits for discovered units, probes them and opens the picker. It also sends the associated
 * unit to the view, or null while that unit is not connected, at once and again on each unit
 * change or connection emission. notFoundCount and unitCount compare failed probes with the known
 * count so that a new wait starts when enough probes fail.
 */
package com.miretro.streammagic.home.nowplaying

import com.miretro.streammagic.common.BasePresenter
import com.miretro.streammagic.common.BasePresenterView
import com.miretro.streammagic.model.data.SMoIPUnit
import com.miretro.streammagic.streammagichome.StreamMagicHome
import com.miretro.streammagic.utils.Log
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.sql.Timestamp

class DevicePresenter : BasePresenter<DevicePresenter.View>() {

    /**
     * addUnit receives only units whose probe succeeded.
     */
    interface View : BasePresenterView {
        fun addUnit(unit: SMoIPUnit)
        fun showUnitPicker()
        fun setAssociatedUnit(unit: SMoIPUnit?)
    }

    /**
     * Reset only when register finds known units; in the waiting path it keeps counting from
     * earlier failures.
     */
    private var notFoundCount = 0
    /**
     * Known-unit count taken at register; it stays 0 when register starts waiting.
     */
    private var unitCount = 0
    /**
     * Null until a wait starts; the failure path reads it so that a second wait does not start
     * while one is live.
     */
    private var waitingDisposable: Disposable? = null

    companion object {
        const val TAG = "DevicePresenter"
    }

    /**
     * called once the view is attached to its model
     */
    override fun register(view: View) {
        super.register(view)

        // Check the known units, or wait for units to appear
        unitCount = StreamMagicHome.unitMonitor.getUnits().size
        if (unitCount > 0) {
            notFoundCount = 0
            StreamMagicHome.unitMonitor.getUnits().forEach { unit ->
                addToUnsubscribe(checkForUnitDisposable(unit))
            }
        } else {
            waitingDisposable = waitForUnits(view)
            addToUnsubscribe(waitingDisposable)
        }

        // Pushes the current state now so the view need not wait for a change event.
        setAssociatedUnit()
        // Update the view when the associated unit changes
        addToUnsubscribe(
            StreamMagicHome.associatedUnit.onUnitChanged()
                .subscribe(
                    { setAssociatedUnit() },
                    { error -> Log.logThrowable(error) }
                )
        )
        addToUnsubscribe(unitConnectedDisposable())
    }

    private fun unitConnectedDisposable() =
        StreamMagicHome.associatedUnit.unitConnectedObservable()
            .subscribe { connected ->
                Log.d(
                    TAG,
                    "unitConnectedObservable connected=$connected unit=${StreamMagicHome.associatedUnit.getUnit()?.name}"
                )
                setAssociatedUnit()
            }

    /**
     * The unit is sent only while connected; otherwise null makes the header show placeholder
     * text.
     */
    private fun setAssociatedUnit() {
        view.setAssociatedUnit(
            if (StreamMagicHome.associatedUnit.unitConnected()) {
                StreamMagicHome.associatedUnit.getUnit()
            } else {
                null
            }
        )
    }

    private fun waitForUnits(view: View): Disposable {
        // Discovery and known-unit streams are merged and passed through distinct, so a unit seen
        // in both is probed once; each unit also expands the picker.
        return StreamMagicHome.unitMonitor.unitFoundObservable()
            .mergeWith(StreamMagicHome.unitMonitor.knownUnitsObservable())
            .distinct()
            .subscribe { unit ->
                Log.d(TAG, "Unit found $unit")
                addToUnsubscribe(checkForUnitDisposable(unit))
                view.showUnitPicker()
            }
    }

    /**
     * Returns null, and does no probe, when unit, its control point or its api is null, so neither
     * addUnit nor notFoundCount is affected.
     */
    private fun checkForUnitDisposable(unit: SMoIPUnit?): Disposable? =
        unit
            ?.httpControlPoint
            ?.api
            ?.getSystemInfo()
            ?.subscribeOn(Schedulers.io())
            ?.observeOn(AndroidSchedulers.mainThread())
            ?.subscribe(
                { response ->
                    Log.d(
                        TAG, "Unit at " +
                            "${response.data.host}" +
                            ": FOUND " +
                            "(name=${response.data.name} model=${response.data.model} unitID=${response.data.unitId})"
                    )
                    view.addUnit(unit)
                },
                {
                    Log.d(
                        TAG, "Unit at ${unit?.address}: not found " +
                                "(last seen ${unit?.lastSeen?.let { Timestamp(it).toString() }})"
                    )
                    // Example: with 3 known units, the third failure makes notFoundCount 3 >= 3,
                    // and since no wait exists (null makes the check true), one starts. In the
                    // waiting path unitCount is 0, but the live wait blocks a second one.
                    if (++notFoundCount >= unitCount && waitingDisposable?.isDisposed != false) {
                        Log.d(TAG, "No units found")
                        waitingDisposable = waitForUnits(view)
                        addToUnsubscribe(waitingDisposable)
                    }
                }
            )
}
