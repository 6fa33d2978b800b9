/*
 * Keeps track of the one streaming unit the app is tied to and publishes its state through
 * BehaviorSubject streams. At construction, a unit saved in SharedPrefs is asked for its system
 * info over HTTP and is adopted only if it reports the same unit id. setUnit replaces the web
 * socket, clears every subscription and then watches the socket's connection state. Each time the
 * socket connects, fresh system info, power, update and setup subscriptions start and feed the
 * subjects. A discovery monitor calls setUnit again when the same unit turns up while
 * disconnected, at most once per FORCE_RECONNECT_TIME_MS.
 */
package com.miretro.streammagic.streammagichome

import com.miretro.streammagic.analytics.AnalyticsHelper
import com.miretro.streammagic.analytics.model.AnalyticsEventType
import com.miretro.streammagic.model.data.SMoIPUnit
import com.miretro.streammagic.smoip.model.StandbyMode
import com.miretro.streammagic.smoip.model.SystemPower
import com.miretro.streammagic.smoip.model.SystemUpdate
import com.miretro.streammagic.unitdiscovery.DiscoveryType
import com.miretro.streammagic.utils.Log
import com.miretro.streammagic.utils.SharedPrefs
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import java.net.InetAddress
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class AssociatedUnit : IAssociatedUnit {

    companion object {
        private const val TAG = "AssociatedUnit"
        /**
         * Minimum gap between forced reconnects started by discovery, measured from
         * lastForceConnectTime.
         */
        private const val FORCE_RECONNECT_TIME_MS = 5000L
    }

    /**
     * setUnit resets this to false, and nothing in this class sets it to true.
     */
    var setupRequiredSeen = false
    /**
     * Stays NETWORK until a systemPower message carries a standby mode.
     */
    var standbyMode = StandbyMode.NETWORK
    var servicePack: String? = null
    var modelName: String? = null
    var udn: String? = null
    var hardwareId: Int? = null

    /**
     * Starts at 0, so the first detection is never throttled, because the current time minus 0 is
     * far more than 5000.
     */
    private var lastForceConnectTime = 0L
    private var connected = false
    private var smoipUnit: SMoIPUnit? = null
    /**
     * Each subject replays its latest value to new subscribers, so late observers still see the
     * current state.
     */
    private val unitBehaviorSubject = BehaviorSubject.create<SMoIPUnit>()
    private val unitNameBehaviorSubject = BehaviorSubject.create<String>()
    private val unitConnectedBehaviorSubject = BehaviorSubject.create<Boolean>()
    private val isSetupBehaviorSubject = BehaviorSubject.create<Boolean>()
    private val unitInfoValidBehaviorSubject = BehaviorSubject.create<Boolean>()
    private val systemPowerBehaviorSubject = BehaviorSubject.create<SystemPower>()
    private val systemUpdateBehaviorSubject = BehaviorSubject.create<SystemUpdate>()
    private val compositeDisposable = CompositeDisposable()

    /**
     * Seeds the subjects with disconnected, set up and info not valid, so subscribers get a value
     * before any unit is set.
     */
    init {
        val lastDiscoveredUnit = SharedPrefs.getAssociatedUnit()
        Log.d(TAG, "Last Unit: ipAddress=${lastDiscoveredUnit?.address}")
        unitConnectedBehaviorSubject.onNext(connected)
        isSetupBehaviorSubject.onNext(true)
        unitInfoValidBehaviorSubject.onNext(false)
        // The saved unit is probed only when it has a non-empty address and unit id.
        if (lastDiscoveredUnit != null && lastDiscoveredUnit.address.isNotEmpty() && !lastDiscoveredUnit.unitId.isNullOrEmpty()) {
            compositeDisposable.add(checkForUnitDisposable(lastDiscoveredUnit))
        }
    }

    fun cleanup(){
        compositeDisposable.clear()
    }

    // Reconnects when the associated unit is rediscovered while disconnected
    private fun monitorUnitDetect() {
        // Runs on the main thread after a 2000 ms delay. The subscription joins
        // compositeDisposable, so the next setUnit clear cancels it. The filter reads smoipUnit
        // each time a unit is discovered, not when the subscription starts.
        CoroutineScope(Dispatchers.Main).launch {
            delay(2000)

            compositeDisposable.add(
                StreamMagicHome.unitMonitor.discoveredUnitsObservable()
                    .filter { it.unit.unitId == smoipUnit?.unitId }
                    .throttleFirst(1000, TimeUnit.MILLISECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe {
                        // For example, if the last forced reconnect was at 10000 ms, a detection
                        // at 13000 ms gives 3000 < 5000 and is throttled. A detection at 15000 ms
                        // gives 5000, which is not less than 5000, so it goes ahead.
                        val throttled = System.currentTimeMillis() - lastForceConnectTime < FORCE_RECONNECT_TIME_MS
                        Log.d(
                            TAG,
                            "Unit detected ${it.unit.address} connected=${unitConnected()} throttled=$throttled"
                        )
                        // setUnit clears compositeDisposable, which disposes this subscription,
                        // and then starts a new monitor for the unit.
                        if (!unitConnected() && !throttled) {
                            lastForceConnectTime = System.currentTimeMillis()
                            setUnit(it.unit, it.discoveryType)
                        }
                    }
            )
        }
    }

    /**
     * Adoption requires the unit id returned by the stored address to match the saved id, so a
     * different unit now using that IP is ignored.
     */
    private fun checkForUnitDisposable(unit: SMoIPUnit): Disposable {
        return unit.httpControlPoint.api
            .getSystemInfo()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread()).subscribe(
                {
                    if (unit.unitId == it.data.unitId) {
                        Log.d(TAG, "Last unit found")
                        // If the address cannot be resolved, the result is null and the unit is
                        // not adopted.
                        val lastKnownAddress: InetAddress? = try {
                            InetAddress.getByName(unit.address)
                        } catch (t: Throwable) {
                            t.printStackTrace()
                            null
                        }
                        lastKnownAddress?.let { ipAddress ->
                            val theUnit = SMoIPUnit()
                            theUnit.address = ipAddress.hostAddress
                            theUnit.name = it.data.name
                            theUnit.model = it.data.model
                            theUnit.unitId = it.data.unitId
                            theUnit.api = it.data.api
                            setUnit(theUnit, DiscoveryType.LAST_IP)
                        }
                    } else {
                        Log.d(TAG, "Last unit not found on that ip address")
                    }
                },
                {
                    // Errors are only logged, and no retry is scheduled.
                    Log.d(TAG, "Unit at ${unit.address}: not found")
                })
    }

    override fun setUnit(unit: SMoIPUnit, discoveryType: DiscoveryType?) {
        // This must be checked before SharedPrefs.setAssociatedUnit below overwrites the saved
        // unit.
        val reconnected = unit.unitId == SharedPrefs.getAssociatedUnit()?.unitId
        if (reconnected) {
            AnalyticsHelper.logEvent(AnalyticsEventType.RECONNECTED_TO_LAST_UNIT)
        }

        discoveryType?.let {
            AnalyticsHelper.setUserProperty("LAST_CONNECTION_TYPE", it.toString())
            AnalyticsHelper.logEvent(AnalyticsEventType.LAST_CONNECTION_TYPE, "DiscoveryType", it.toString())
        }

        Log.crashLog(TAG, "setUnit ${unit.name} (${unit.address}) reconnected=$reconnected")
        // The previous unit's socket is torn down before the new unit's socket is created.
        smoipUnit?.destroyWebSocket()
        smoipUnit = unit
        smoipUnit!!.createWebSocket()
        // The connected flag stays false until the new socket reports, but the connected subject
        // is only updated when the socket emits.
        this.connected = false
        setupRequiredSeen = false

        // Drops the old connection watcher, the discovery monitor, the per-connection
        // subscriptions and any pending startup probe before the new ones are added.
        compositeDisposable.clear()
        compositeDisposable.add(unitConnectedDisposable())
        monitorUnitDetect()

        unitBehaviorSubject.onNext(smoipUnit!!)
        // A null name is published as an empty string.
        unitNameBehaviorSubject.onNext(unit.name ?: "")
        // The saved unit is what init probes on the next launch.
        SharedPrefs.setAssociatedUnit(this.smoipUnit)
    }

    /**
     * Every true emission adds a new set of subscriptions for setup, info, power and update. Every
     * false emission marks unit info as not valid.
     */
    private fun unitConnectedDisposable(): Disposable {
        return smoipUnit!!
            .webSocket!!
            .isConnectedObservable()
            .subscribe {
                Log.d(TAG, "unitConnectedDisposable isConnected=$it")
                this.connected = it
                unitConnectedBehaviorSubject.onNext(connected)
                if (connected) {
                    // Setup is reported as true on connect, then replaced by the isSetup value
                    // that setupRequiredDisposable fetches.
                    isSetupBehaviorSubject.onNext(true)
                    smoipUnit?.let { unit ->
                        compositeDisposable.add(setupRequiredDisposable(unit))
                        // These builders return null when there is no unit or socket, and then
                        // nothing is added.
                        systemInfoDisposable()?.let { disposable -> compositeDisposable.add(disposable) }
                        systemPowerDisposable()?.let { disposable -> compositeDisposable.add(disposable) }
                        systemUpdateDisposable()?.let { disposable -> compositeDisposable.add(disposable) }
                    }
                } else {
                    unitInfoValidBehaviorSubject.onNext(false)
                }
            }
    }

    private fun systemInfoDisposable(): Disposable? {
        return smoipObservables()
            ?.systemInfo()
            ?.subscribeOn(Schedulers.io())
            ?.observeOn(AndroidSchedulers.mainThread())
            ?.map { smoipResponse -> smoipResponse.data }
            ?.subscribe(
                {
                    udn = it.udn
                    modelName = it.model
                    hardwareId = it.hcv
                    // Takes the version of the first entry whose component is "service-pack". It
                    // is an empty string if there is no such entry or versions is null.
                    servicePack = it.versions?.firstOrNull { version -> version.component == "service-pack" }?.version ?: ""
                    smoipUnit?.name = it.name
                    smoipUnit?.name?.let { name ->
                        unitNameBehaviorSubject.onNext(name)
                    }
                    // Unit info becomes valid only after system info arrives, and it returns to
                    // false on the next disconnect.
                    unitInfoValidBehaviorSubject.onNext(true)
                    Log.crashLogKey("UNIT_ID", it.unitId ?: "")
                    Log.crashLogKey("MODEL", modelName ?: "")
                    Log.crashLogKey("API", it.api ?: "")
                    Log.crashLogKey("SERVICE_PACK", servicePack)
                },
                {
                    Log.logThrowable(TAG, "systemInfo", it)
                })
    }

    private fun systemPowerDisposable(): Disposable? {
        return smoipObservables()
            ?.systemPower()
            ?.subscribeOn(Schedulers.io())
            ?.observeOn(AndroidSchedulers.mainThread())
            ?.subscribe(
                {
                    // A message with null data is ignored. A null standbyMode keeps the previous
                    // mode, but the power state is still published.
                    it.data?.let { systemPower ->
                        systemPower.standbyMode?.let { mode -> standbyMode = mode }
                        this.systemPowerBehaviorSubject.onNext(systemPower)
                    }
                },
                {
                    Log.logThrowable(TAG, "systemPower", it)
                })
    }

    private fun systemUpdateDisposable(): Disposable? {
        return smoipObservables()
            ?.systemUpdate()
            ?.subscribeOn(Schedulers.io())
            ?.observeOn(AndroidSchedulers.mainThread())
            ?.subscribe(
                {
                    Log.d(TAG, "systemUpdate ${it?.data}")
                    // A null response or null data is not published.
                    it?.data?.let { systemUpdate -> systemUpdateBehaviorSubject.onNext(systemUpdate) }
                },
                {
                    Log.logThrowable(TAG, "systemUpdate", it)
                })
    }

    /**
     * Fetches setup state over the HTTP API rather than the web socket.
     */
    private fun setupRequiredDisposable(unit: SMoIPUnit): Disposable {
        return unit
            .httpControlPoint.api
            .getSystemInfo()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                {
                    isSetupBehaviorSubject.onNext(it.data.isSetup)
                },
                { e ->
                    Log.logThrowable(TAG, "systemInfo", e)
                }
            )
    }

    /**
     * Returns null if there is no unit or no socket, which turns the three stream subscriptions
     * into no-ops.
     */
    private fun smoipObservables() = smoipUnit?.webSocket?.getObservables()

    override fun getUnit() = smoipUnit

    override fun onUnitChanged(): Observable<SMoIPUnit> = unitBehaviorSubject

    override fun onUnitNameChanged(): Observable<String> = unitNameBehaviorSubject

    override fun onUnitInfoValid(): Observable<Boolean> = unitInfoValidBehaviorSubject

    override fun unitConnectedObservable(): Observable<Boolean> = unitConnectedBehaviorSubject

    /**
     * Reads the plain field, which changes at the same points as the connected subject, except in
     * setUnit.
     */
    override fun unitConnected() = connected

    override fun isSetupObservable(): Observable<Boolean> = isSetupBehaviorSubject

    /**
     * Returns the subject itself rather than an Observable, so callers can also push values into
     * it.
     */
    override fun systemPower(): BehaviorSubject<SystemPower> = systemPowerBehaviorSubject

    override fun systemUpdate(): BehaviorSubject<SystemUpdate> = systemUpdateBehaviorSubject
}
