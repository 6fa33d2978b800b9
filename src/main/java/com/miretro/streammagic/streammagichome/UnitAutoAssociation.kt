/*
 * After a fixed delay from construction, associates the first unit the monitor knows of if no unit
 * is associated yet. From then on it repeats that check each time the monitor reports a found
 * unit. Both subscriptions go into one CompositeDisposable, so cleanup stops either the pending
 * timer or the found-unit listener. Units and the association are reached through
 * StreamMagicHome's companion.
 */
package com.miretro.streammagic.streammagichome

import com.miretro.streammagic.utils.Log
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit

/**
 * Automatically associates the first discovered unit when no unit is associated.
 */
class UnitAutoAssociation {

    companion object {
        private const val TAG = "UnitAutoAssociation"

        /** Seconds to wait before first considering auto-association. */
        private const val AUTO_ASSOCIATE_TIMEOUT = 10L
    }

    /**
     * clear() disposes its contents but leaves the container usable, so later additions still
     * work.
     */
    private val compositeDisposable = CompositeDisposable()

    init {
        compositeDisposable.add(autoAssociateDisposable())
    }

    fun cleanup() {
        compositeDisposable.clear()
    }

    /**
     * After the timeout consider auto-associating, then watch for found units.
     */
    private fun autoAssociateDisposable(): Disposable {
        return Observable.timer(AUTO_ASSOCIATE_TIMEOUT, TimeUnit.SECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                Log.d(TAG, "TIMEOUT")
                maybeAutoAssociate()
                // The listener is added only after the timeout. Units found within the first ten
                // seconds are therefore handled by the single check made just before this line.
                compositeDisposable.add(unitFoundDisposable())
            }
    }

    /**
     * When a unit has been found consider auto-associating.
     */
    private fun unitFoundDisposable(): Disposable {
        return StreamMagicHome.unitMonitor.unitFoundObservable()
            .subscribe { unit ->
                Log.d(TAG, "Unit found $unit")
                maybeAutoAssociate()
            }
    }

    private fun maybeAutoAssociate() {
        val unitMonitor = StreamMagicHome.unitMonitor
        val associatedUnit = StreamMagicHome.associatedUnit
        Log.d(TAG, "maybeAutoAssociate unitCount=${unitMonitor.getUnits().size}")
        if (unitMonitor.getUnits().filterNotNull().isNotEmpty()) {
            val unit = unitMonitor.getUnits()[0]
            // An existing association is never replaced. For example, with units [A, B] and none
            // associated, A is set; if some unit is already associated, nothing changes.
            if (associatedUnit.getUnit() == null) {
                Log.d(TAG, "Set default unit $unit")
                associatedUnit.setUnit(unit, unitMonitor.getDiscoveryType(unit))
            }
        }
    }
}
