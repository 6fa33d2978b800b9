/*
 * Keeps a list of network units found by several discovery sources and by manual IP entry, and
 * republishes each sighting as a new-unit, known-unit or discovered-unit event. Discovery starts
 * on construction and restarts from an empty list whenever a Wi-Fi network becomes available. It
 * pauses on app ON_STOP and resumes on ON_START. The source subscriptions, the minute-long recheck
 * and the pending network restart all share compositeDisposable, so each resume or pause clears
 * them together. Sightings reach handleNewUnitFound on the main thread, and that method also
 * follows the associated unit to a new address.
 */
package com.miretro.streammagic.streammagichome

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import android.os.SystemClock
import androidx.lifecycle.Lifecycle
import com.miretro.streammagic.MusicApplicationLifecycleObserver
import com.miretro.streammagic.analytics.AnalyticsHelper
import com.miretro.streammagic.model.data.SMoIPUnit
import com.miretro.streammagic.unitdiscovery.DiscoveredUnit
import com.miretro.streammagic.unitdiscovery.DiscoveryType
import com.miretro.streammagic.unitdiscovery.IpAddressDiscovery
import com.miretro.streammagic.unitdiscovery.IpLookupDiscovery
import com.miretro.streammagic.unitdiscovery.LastIpDiscovery
import com.miretro.streammagic.unitdiscovery.MdnsDiscovery
import com.miretro.streammagic.unitdiscovery.SsdpDiscovery
import com.miretro.streammagic.unitdiscovery.common.UnitDiscoveryBase
import com.miretro.streammagic.utils.Log
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import java.sql.Timestamp
import java.util.concurrent.TimeUnit

class UnitMonitor(val context: Context) :
    IUnitMonitor {

    companion object {
        const val TAG = "UnitMonitor"

        // Every minute check units still exist
        const val UNIT_CHECK_INTERVAL = 60L
    }

    /**
     * Emits a unit that was already listed when it is seen again, whether from a source or from
     * the periodic recheck.
     */
    private val knownUnitsObservable = PublishSubject.create<SMoIPUnit>()
    /**
     * Kept in order of adding; a unit whose address changes is removed and appended again.
     * getUnits returns this same list object.
     */
    private var units = mutableListOf<SMoIPUnit>()
    private var unitsObservable: PublishSubject<SMoIPUnit> = PublishSubject.create()
    /**
     * A BehaviorSubject, so a new subscriber first gets the most recent sighting together with its
     * source.
     */
    private var discoveredUnits: BehaviorSubject<DiscoveredUnit> = BehaviorSubject.create()
    /**
     * Cleared on every resume and pause; the app-event subscription lives in
     * lifecycleCompositeDisposable so that those clears do not remove it.
     */
    private var compositeDisposable = CompositeDisposable()
    private var lifecycleCompositeDisposable = CompositeDisposable()

    /**
     * getDiscoveryType compares the firstSeen stamps of these sources, not their order here,
     * except to break ties.
     */
    private var discoveryList: List<UnitDiscoveryBase> = listOf(
        LastIpDiscovery(),
        IpLookupDiscovery(),
        MdnsDiscovery(context),
        SsdpDiscovery()
    )
    private val startTime = SystemClock.elapsedRealtime()
    /**
     * This source is not in discoveryList, so it is never cleared or paused and never consulted by
     * getDiscoveryType; its results are tagged IP_ENTRY.
     */
    val ipAddressDiscovery = IpAddressDiscovery()

    init {
        startUnitDiscovery()
        monitorNetworkChanges()

        lifecycleCompositeDisposable.add(lifecycleObserverDisposable())
    }

    /**
     * Also drops the app-event subscription, so lifecycle events no longer resume or pause
     * discovery.
     */
    fun cleanup() {
        compositeDisposable.clear()
        lifecycleCompositeDisposable.clear()
    }

    private fun startUnitDiscovery() {
        Log.d(TAG, "startUnitDiscovery")

        // Emptying the list means every unit found after a restart is reported as new again on
        // unitFoundObservable.
        units.clear()
        discoveryList.forEach { it.clear() }

        resumeUnitDiscovery()
    }

    override fun resumeUnitDiscovery() {
        Log.d(TAG, "resumeUnitDiscovery")
        // Clearing first keeps two resumes in a row, such as construction followed by ON_START,
        // from leaving duplicate subscriptions.
        compositeDisposable.clear()

        compositeDisposable.add(checkForKnownUnitsDisposable())
        compositeDisposable.add(ipAddressDiscoveryDisposable())
        monitorDiscoveryList()
        discoveryList.forEach { it.resume() }
    }

    private fun pauseUnitDiscovery() {
        Log.d(TAG, "pauseUnitDiscovery")
        compositeDisposable.clear()
        discoveryList.forEach { it.pause() }
    }

    private fun monitorNetworkChanges() {
        val connectivityManager =
            context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // Only Wi-Fi networks trigger the callback below.
        val builder =
            NetworkRequest.Builder().addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
                .build()
        connectivityManager.registerNetworkCallback(
            builder,
            object : ConnectivityManager.NetworkCallback() {
                override fun onAvailable(network: Network) {
                    Log.d(TAG, "NETWORK CHANGED " + network)
                    super.onAvailable(network)
                    // The zero-delay timer moves the restart onto the main thread, where units and
                    // the subjects are otherwise changed. Because the timer sits in
                    // compositeDisposable, a pause before it fires cancels it.
                    compositeDisposable.add(
                        Observable.timer(0, TimeUnit.SECONDS, AndroidSchedulers.mainThread())
                            .subscribe {
                                startUnitDiscovery()
                            }
                    )
                }
            }
        )
    }

    private fun lifecycleObserverDisposable(): Disposable {
        return MusicApplicationLifecycleObserver.onEvent().subscribe { lifecycleEvent ->
            when (lifecycleEvent) {
                Lifecycle.Event.ON_START -> {
                    resumeUnitDiscovery()
                }
                Lifecycle.Event.ON_STOP -> {
                    pauseUnitDiscovery()
                }
                else -> {
                    // No action
                }
            }
        }
    }

    override fun getUnits(): List<SMoIPUnit> {
        return units
    }

    override fun unitFoundObservable(): Observable<SMoIPUnit> {
        return unitsObservable
    }

    override fun knownUnitsObservable(): Observable<SMoIPUnit> {
        return knownUnitsObservable
    }

    override fun discoveredUnitsObservable(): Observable<DiscoveredUnit> {
        return discoveredUnits
    }

    private fun ipAddressDiscoveryDisposable(): Disposable {
        return ipAddressDiscovery.onUnitFound()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { smoipUnit ->
                    handleNewUnitFound(smoipUnit, DiscoveryType.IP_ENTRY)
                },
                {
                    // After an error this stream stays ended until resumeUnitDiscovery subscribes
                    // again.
                    Log.crashLog(TAG, "onError IpAddressDiscovery")
                }
            )
    }

    private fun monitorDiscoveryList() {
        // Each list stream is subscribed 500 ms late and debounced by 100 ms, so a burst of
        // changes is handled once, using the last list. Every unit in that list is passed on,
        // including units already reported.
        discoveryList.forEach { discovery ->
            compositeDisposable.add(
                discovery.onListChanges()
                    .subscribeOn(Schedulers.io())
                    .delaySubscription(500, TimeUnit.MILLISECONDS)
                    .debounce(100, TimeUnit.MILLISECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                        { units ->
                            units.forEach { unit ->
                                handleNewUnitFound(unit, discovery.discoveryType)
                            }
                        },
                        {
                            Log.crashLog(TAG, "onError ${discovery.tag}")
                        }
                    )
            )
        }
    }

    /**
     * Records one sighting. A unit that equals a stored one but has another address replaces it
     * and counts as new. An equal unit at the same address counts as known. Every sighting goes to
     * discoveredUnits.
     */
    private fun handleNewUnitFound(unit: SMoIPUnit, discoveryType: DiscoveryType) {
        Log.d(
            TAG,
            "ADD (via $discoveryType) ${unit.address} name=${unit.name} model=${unit.model} duplicate=${
                this.units.contains(
                    unit
                )
            }"
        )

        logToAnalytics(unit.model)
        // If the associated unit turns up at a new address, update the association.
        // A recheck does not set a discovery type for it.
        val associatedUnit = StreamMagicHome.associatedUnit
        // When ignoreCase is false, the ids are compared exactly, and a null stored id matches
        // only a null incoming id.
        if (associatedUnit.getUnit() != null && associatedUnit.getUnit()?.unitId.equals(unit.unitId, false) && associatedUnit.getUnit()?.address != unit.address) {
            Log.d(
                TAG,
                "Associated unit IP address changed ${associatedUnit.getUnit()?.unitId} ${associatedUnit.getUnit()?.address} -> ${unit.address}"
            )
            StreamMagicHome.associatedUnit.setUnit(
                unit,
                if (discoveryType != DiscoveryType.RECHECK) discoveryType else null
            )
        }
        // Matched by equals; the address comparison below decides whether the stored copy is out
        // of date.
        val existing = this.units.firstOrNull { it == unit }
        existing?.let {
            if (it.address != unit.address) {
                Log.d(
                    TAG,
                    "IP address changed ${it.unitId} ${it.address} -> ${unit.address}"
                )

                // remove also matches by equals, so it drops the stored copy and the check below
                // then adds the new one.
                units.remove(unit)
            }
        }
        if (!units.contains(unit)) {
            // lastSeen is stamped here only on an add; a known unit keeps its old stamp unless the
            // recheck set it before calling in.
            unit.lastSeen = System.currentTimeMillis()
            units.add(unit)
            unitsObservable.onNext(unit)
        } else {
            knownUnitsObservable.onNext(unit)
        }

        discoveredUnits.onNext(DiscoveredUnit(unit, discoveryType))
        dumpDiscoveryMethods()
    }

    private fun dumpDiscoveryMethods() {
    }

    private fun isDiscovered(unit: SMoIPUnit, type: DiscoveryType): Boolean {
        return discoveryList.find { it.discoveryType == type }?.units?.contains(unit) ?: false
    }

    /**
     * Returns firstSeen minus startTime, or 0 when that source does not hold the unit, because
     * firstSeen then falls back to startTime.
     */
    private fun getDiscoveryTime(unit: SMoIPUnit, type: DiscoveryType): Long {
        val firstSeen = discoveryList
            .find { it.discoveryType == type }?.units?.find { it == unit }?.firstSeen ?: startTime
        return firstSeen - startTime
    }

    /**
     * Returns the source whose firstSeen is the smallest positive stamp, or null for a null unit
     * or when no source has a positive stamp. Example: stamps 900 and 400 give the source with
     * 400; a stamp of 0 is skipped.
     */
    fun getDiscoveryType(unit: SMoIPUnit?): DiscoveryType? {
        var selectedFirstSeen = 0L
        var selectedDiscoveryType: DiscoveryType? = null

        unit?.let { theUnit ->
            discoveryList.forEach { discovered ->
                discovered.units.find { it == theUnit }?.let { found ->
                    // Pick the discovery method that saw the unit earliest
                    if (found.firstSeen > 0) {
                        // Because the comparison is strict, the source earlier in discoveryList
                        // wins a tie.
                        if (selectedFirstSeen == 0L || found.firstSeen < selectedFirstSeen) {
                            selectedFirstSeen = found.firstSeen
                            selectedDiscoveryType = discovered.discoveryType
                        }
                    }
                }
            }
        }

        return selectedDiscoveryType
    }

    private fun logToAnalytics(model: String?) {
        // Some models share a property, for example CXR120 and CXR200 both give CXR_OWNER; a model
        // not listed here, or a null model, sets nothing.
        val property = when (model) {
            "CXN" -> "CXN_OWNER"
            "CXR120" -> "CXR_OWNER"
            "CXR200" -> "CXR_OWNER"
            "CXNv2" -> "CXNV2_OWNER"
            "851N" -> "AZUR851N_OWNER"
            "Evo 75" -> "EVO_75_OWNER"
            "Edge NQ" -> "EDGENQ_OWNER"
            "MXN10" -> "MXN10_OWNER"
            "AXN10" -> "AXN10_OWNER"
            "CXN100" -> "CXN100_OWNER"
            "EXN100" -> "EXN100_OWNER"
            "Evo 150" -> "EVO_150_OWNER"
            "Evo One" -> "EVO_ONE_OWNER"
            "Evo 150 SE" -> "EVO_150_SE_OWNER"
            else -> null
        }

        property?.let {
            AnalyticsHelper.setUserProperty(it, "true")
        }
    }

    private fun checkForKnownUnitsDisposable(): Disposable {
        // interval waits the full 60 s before its first tick, so the first recheck comes one
        // minute after each resume.
        return Observable.interval(UNIT_CHECK_INTERVAL, TimeUnit.SECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                {
                    Log.d(TAG, "-- Check for known units --")
                    // Each tick adds one request per stored unit to compositeDisposable, and these
                    // stay there until the next resume or pause clears them.
                    units.forEach {
                        checkForUnitDisposable(it)?.let { disposable ->
                            compositeDisposable.add(disposable)
                        }
                    }
                },
                {
                    Log.crashLog(TAG, "onError Observable.interval")
                }
            )
    }

    /**
     * Returns null without making a request when the unit, its control point or its api is absent.
     * A successful getSystemInfo refreshes lastSeen and reports the unit again as RECHECK, which
     * normally ends on knownUnitsObservable. A failure only logs, and the unit stays in the list.
     */
    private fun checkForUnitDisposable(unit: SMoIPUnit?): Disposable? {
        unit?.httpControlPoint?.api?.getSystemInfo()?.subscribeOn(Schedulers.io())
            ?.observeOn(AndroidSchedulers.mainThread())?.subscribe({ response ->
                Log.d(
                    TAG,
                    "Unit at ${unit.address}: *FOUND* (name=${response.data.name} model=${response.data.model} unitID=${response.data.unitId})"
                )
                unit.lastSeen = System.currentTimeMillis()
                handleNewUnitFound(unit, DiscoveryType.RECHECK)
            }, {
                Log.d("UnitMonitor", "Unit at ${unit.address}: not found (last seen ${Timestamp(unit.lastSeen)})")
            })?.let {
                return it
            }

        return null
    }
}
