/*
 * Drives a play-to screen. On register it disables the menu actions and probes each known unit
 * with a system-info request, adding those that answer. When no units are known, or every probe
 * fails, it listens for units to appear instead. It also shows the associated unit or the unit
 * picker, follows changes to the associated unit, and forwards chosen menu items to the subclass's
 * handleSelectedAction. The fields notFoundCount, unitCount and waitingDisposable decide when to
 * fall back to waiting, and every subscription is passed to addToUnsubscribe.
 */
package com.miretro.streammagic.home.playto

import android.view.Menu
import android.view.MenuItem

import com.miretro.streammagic.common.BasePresenter
import com.miretro.streammagic.common.BasePresenterView
import com.miretro.streammagic.model.data.SMoIPUnit
import com.miretro.streammagic.streammagichome.StreamMagicHome
import com.miretro.streammagic.utils.Log

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.sql.Timestamp

/**
 * Subclasses supply handleSelectedAction. The menu holds the actions that get disabled and then
 * enabled, and payloadObject is passed unchanged to each handleSelectedAction call.
 */
abstract class PlayToDevicePresenter (val menu: Menu, private val payloadObject: Any?): BasePresenter<PlayToDevicePresenter.View>() {

    interface View: BasePresenterView {
        fun onActionSelected(): Observable<MenuItem>
        fun getPresenter(actions: Menu, payloadObject: Any?): PlayToDevicePresenter
        fun setActions(actions: Menu, enabled: Boolean)
        fun addUnit(unit: SMoIPUnit)
        fun showStatusMessage(message: String?)
        fun showAddedToFavourites(title: String?)
        fun showRemovedFromFavourites(title: String?)
        fun showFailedToAddToFavourites(title: String?)
        fun showFailedToRemoveFromFavourites(title: String?)
        fun showMiscError()
        fun showSuccess(successMessage: String)
        fun showError(errorMessage: String)
        fun setAssociatedUnit(unit: SMoIPUnit)
        fun showUnitPicker()
        fun showNoUnits()
        fun showProgressBar(show: Boolean)
        fun showMainProgressBar(show: Boolean)
    }

    companion object {
        const val TAG = "PlayToDevicePresenter"
    }

    /**
     * Counts failed probes in the current round and is compared against unitCount to tell when
     * every known unit has failed.
     */
    private var notFoundCount = 0
    /**
     * Holds the number of units known at register time, which is used as the size of the probing
     * round.
     */
    private var unitCount: Int = 0
    /**
     * Holds the subscription that waits for new units. A null or disposed value means no wait is
     * active, which lets the failure path start one.
     */
    private var waitingDisposable: Disposable? = null

    override fun register(view: View) {
        super.register(view)

        // Set up the actions with all items disabled
        view.setActions(menu, false)

        // The unit list is read twice: the count is taken here, and the loop below reads the list
        // again.
        unitCount = StreamMagicHome.unitMonitor.getUnits().size
        if (unitCount > 0) {
            // Loop over existing units
            notFoundCount = 0
            view.showProgressBar(true)
            StreamMagicHome.unitMonitor.getUnits().forEach { unit ->
                addToUnsubscribe(checkForUnitDisposable(unit))
            }
        } else {
            // No units already known, show the waiting message and wait for new units
            view.showNoUnits()
            waitingDisposable = waitForUnits(view)
            addToUnsubscribe(waitingDisposable)
        }

        // If there is an associated unit, show that, otherwise show the unit picker
        val associatedUnit = StreamMagicHome.associatedUnit.getUnit()
        if (associatedUnit != null)
            view.setAssociatedUnit(associatedUnit)
        else
            view.showUnitPicker()

        // Each change of the associated unit hides the progress bar and goes through
        // setAssociatedUnit, so the menu actions become enabled.
        addToUnsubscribe(StreamMagicHome.associatedUnit.onUnitChanged()
                .subscribe(
                    {
                        view.showProgressBar(false)
                        setAssociatedUnit(it)
                    }, { Log.logThrowable(it) }
                )
        )

        addToUnsubscribe(view.onActionSelected()
            .subscribe(
                {
                    handleSelectedAction(it, payloadObject)
                }, { Log.logThrowable(it) }
            )
        )
    }

    /**
     * Merges newly found and already known units and drops repeats with distinct, so a unit
     * emitted by both sources is probed once per wait. Each emitted unit is probed, and then the
     * picker is shown.
     */
    private fun waitForUnits(view: View): Disposable {
        // Wait for new units to arrive
        return StreamMagicHome.unitMonitor.unitFoundObservable()
            .mergeWith(StreamMagicHome.unitMonitor.knownUnitsObservable())
            .distinct()
            .subscribe(
                {
                    Log.d(TAG, "Unit found ${it}")
                    addToUnsubscribe(checkForUnitDisposable(it))
                    view.showUnitPicker()
                }
            )
    }

    abstract fun handleSelectedAction(it: MenuItem, payloadObject: Any?)


    /**
     * Open so subclasses can change how a unit that answered the probe reaches the view; the base
     * passes it straight through.
     */
    open fun addUnit(unit: SMoIPUnit) {
        view.addUnit(unit)
    }


    /**
     * Enables the menu actions that register disabled.
     */
    open fun setAssociatedUnit(unit: SMoIPUnit) {
        view.setAssociatedUnit(unit)
        view.setActions(menu, true)
    }

    /**
     * Returns null and probes nothing when the unit, its control point or its api is null. The
     * request runs on the io scheduler, and the results are handled on the main thread.
     */
    private fun checkForUnitDisposable(unit: SMoIPUnit?): Disposable? {
        return unit?.httpControlPoint?.api?.getSystemInfo()
            ?.subscribeOn(Schedulers.io())
            ?.observeOn(AndroidSchedulers.mainThread())
            ?.subscribe(
                {
                    Log.d(TAG, "Unit at ${it.data.host}: FOUND (name=${it.data.name} model=${it.data.model} unitID=${it.data.unitId})")
                    view.showProgressBar(false)
                    addUnit(unit)
                },
                {
                    Log.d(TAG, "Unit at ${unit.address}: not found (last seen ${Timestamp(unit.lastSeen)})")
                    // With unitCount 3, the third failure makes notFoundCount 3. If
                    // waitingDisposable is also null or already disposed, a new wait begins, so
                    // two waits are never started side by side.
                    if (++notFoundCount >= unitCount && waitingDisposable?.isDisposed != false) {
                        Log.d(TAG, "No units found")
                        waitingDisposable = waitForUnits(view)
                        addToUnsubscribe(waitingDisposable)
                        view.showNoUnits()
                    }
                }
            )
    }
}
