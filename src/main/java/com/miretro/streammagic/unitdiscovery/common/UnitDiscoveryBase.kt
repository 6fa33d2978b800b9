/*
 * Common machinery for unit discovery: subclasses call checkForUnit with an IP address, which
 * fetches system info over HTTP and, on success, turns it into a SMoIPUnit. Every success is
 * emitted on onUnitFound, but only units not already in units are added and then published on
 * onListChanges with the whole list. Both subjects are BehaviorSubjects, so a late subscriber
 * still receives the latest value. Every request subscription is held in compositeDisposable,
 * which subclasses can clear to cancel pending checks.
 */
package com.miretro.streammagic.unitdiscovery.common

import android.os.SystemClock
import com.miretro.streammagic.extensions.ObservableExtensions
import com.miretro.streammagic.model.data.SMoIPUnit
import com.miretro.streammagic.smoip.http.SmoipHttpControlPoint
import com.miretro.streammagic.smoip.model.Info
import com.miretro.streammagic.unitdiscovery.DiscoveryType
import com.miretro.streammagic.unitdiscovery.IUnitDiscovery
import com.miretro.streammagic.utils.Log
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject

abstract class UnitDiscoveryBase : IUnitDiscovery {

    private val unitFoundBehaviorSubject: BehaviorSubject<SMoIPUnit> = BehaviorSubject.create()
    /**
     * Subscribers receive the live units list itself, so later additions or clears also change a
     * list they hold.
     */
    private val unitListBehaviorSubject: BehaviorSubject<ArrayList<SMoIPUnit>> = BehaviorSubject.create()
    protected val compositeDisposable = CompositeDisposable()

    override val units = arrayListOf<SMoIPUnit>()

    abstract val tag: String
    abstract val discoveryType: DiscoveryType

    open fun pause() {
    }

    open fun resume() {
    }

    override fun clear() {
        Log.d(tag, "clear")

        units.clear()
        // Emitting after clearing tells list observers that the list is now empty.
        unitListBehaviorSubject.onNext(units)
    }

    /**
     * retryCount and a 5000 ms value are handed to retryWhenError; if the request still fails, the
     * error handler only logs and no unit is reported.
     */
    protected fun checkForUnit(ipAddress: String, retryCount: Int = 1) {
        Log.d(tag, "checkForUnit $ipAddress")

        compositeDisposable.add(
            with(ObservableExtensions) {
                // The request runs on the io scheduler and results arrive on the main thread, so
                // reportUnitFound and changes to units happen there.
                SmoipHttpControlPoint(ipAddress).api.getSystemInfo()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .toObservable()
                    .map { it.data }
                    .retryWhenError(tag, ipAddress, retryCount, 5000L)
            }
                .subscribe(
                    { systemInfo ->
                        Log.crashLog(tag, "Unit at $ipAddress: *FOUND* (name=${systemInfo.name} model=${systemInfo.model} unitID=${systemInfo.unitId}")
                        reportUnitFound(ipAddress, systemInfo)
                    },
                    {
                        Log.d(tag, "Unit at $ipAddress: not found")
                    }
                )
        )
    }

    private fun reportUnitFound(ipAddress: String, systemInfo: Info) {
        val unit = SMoIPUnit().apply {
            address = ipAddress
            name = systemInfo.name
            model = systemInfo.model
            unitId = systemInfo.unitId
            isConfigured = systemInfo.isSetup
            api = systemInfo.api
        }

        // Post a unit found event
        unitFoundBehaviorSubject.onNext(unit)

        // Maintain a list of unique units
        if (!units.contains(unit)) {
            // The contains check relies on SMoIPUnit equality; firstSeen is set only on the first
            // add, so a repeat sighting keeps its original time.
            unit.firstSeen = SystemClock.elapsedRealtime()
            units.add(unit)
            // The list is published only when it grows, while onUnitFound fires for every
            // sighting, duplicates included.
            unitListBehaviorSubject.onNext(units)
        }

        Log.d(tag, "reportUnit $ipAddress count=${units.size}")
    }

    override fun onUnitFound(): Observable<SMoIPUnit> {
        return unitFoundBehaviorSubject
    }

    override fun onListChanges(): Observable<ArrayList<SMoIPUnit>> {
        return unitListBehaviorSubject
    }
}
