/*
 * Mirrors the volume state of the associated StreamMagic unit into BehaviorSubjects and sends
 * volume commands to it over HTTP. At construction it subscribes to connection and unit-change
 * events. Each connect or unit change resets the state, drops the previous per-unit subscriptions
 * and subscribes again to the unit's websocket feeds, which push values into the subjects on the
 * main thread. The mode feeds also recompute whether volume control is available. Commands (mute
 * toggle, single steps, held-key auto-repeat, absolute percent or step) run on the io scheduler
 * and never write the subjects, so shown state changes only through the feeds or a reset.
 */
package com.miretro.streammagic.streammagichome.unitcontrol

import com.miretro.streammagic.smoip.http.ISmoipHttpApi
import com.miretro.streammagic.smoip.model.Cbus
import com.miretro.streammagic.smoip.model.PreAmpState
import com.miretro.streammagic.smoip.websocket.SmoipObservables
import com.miretro.streammagic.streammagichome.StreamMagicHome
import com.miretro.streammagic.utils.Log

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject

import java.util.concurrent.TimeUnit

class VolumeController : IVolumeController {

    /**
     * Holds the two lifetime subscriptions made in init; only cleanup clears it, so they survive
     * every unit switch.
     */
    private val compositeDisposable = CompositeDisposable()
    /**
     * Holds every per-unit subscription: websocket feeds, the auto-repeat timer and in-flight HTTP
     * calls. requestUnitInfo clears it before subscribing again, which disposes the previous
     * unit's feeds so they can no longer write into the subjects.
     */
    private val unitCompositeDisposable = CompositeDisposable()

    /**
     * All subjects are seeded by resetState in init, so each has a value from construction on and
     * a new subscriber receives the latest value at once; handleCbusOrPreAmpModeChanged depends on
     * reading .value.
     */
    private val muteBehaviorSubject = BehaviorSubject.create<Boolean>()
    private val preAmpModeBehaviorSubject = BehaviorSubject.create<Boolean>()
    private val cbusModeBehaviorSubject = BehaviorSubject.create<Cbus>()
    private val volumePercentBehaviorSubject = BehaviorSubject.create<Int>()
    private val volumeStepBehaviorSubject = BehaviorSubject.create<Int>()
    /**
     * Number of volume steps the unit reports; 100 until the unit sends its own.
     */
    private val volumeStepsBehaviorSubject = BehaviorSubject.create<Int>()
    private val volumeControlsAvailableBehaviorSubject = BehaviorSubject.create<Boolean>()
    private val preAmpStateBehaviorSubject = BehaviorSubject.create<PreAmpState>()

    /**
     * Kotlin runs initializers in textual order, so the fields declared below this block get their
     * initial values assigned after resetState has already run here; the values are the same
     * defaults.
     */
    init {
        resetState()
        compositeDisposable.add(unitConnectedDisposable())
        compositeDisposable.add(associatedUnitDisposable())
    }

    fun cleanup() {
        // clear, not dispose, leaves both containers reusable, but no new subscriptions are made
        // afterwards, so the subjects stop receiving unit updates.
        compositeDisposable.clear()
        unitCompositeDisposable.clear()
    }

    private fun resetState() {
        muteBehaviorSubject.onNext(false)
        preAmpModeBehaviorSubject.onNext(false)
        cbusModeBehaviorSubject.onNext(Cbus.OFF)
        volumePercentBehaviorSubject.onNext(0)
        volumeStepBehaviorSubject.onNext(0)
        volumeStepsBehaviorSubject.onNext(100)
        volumeControlsAvailableBehaviorSubject.onNext(false)
        preAmpStateBehaviorSubject.onNext(PreAmpState.ON)

        muted = false
        volumeControlAvailable = false
        autoRepeatDisposable = null
        autoRepeat = false
    }

    private fun unitConnectedDisposable(): Disposable {
        return StreamMagicHome.associatedUnit.unitConnectedObservable().subscribe {
            Log.d(TAG, "unitConnectedObservable connected=$it")
            // A disconnect resets the state but leaves the per-unit subscriptions in
            // unitCompositeDisposable until the next connect or unit change clears them.
            if (it) {
                requestUnitInfo()
            } else {
                resetState()
            }
        }
    }

    private fun associatedUnitDisposable(): Disposable {
        return StreamMagicHome.associatedUnit.onUnitChanged().subscribe {
            Log.d(TAG, "onUnitChanged ${it.name}")
            requestUnitInfo()
        }
    }

    private fun requestUnitInfo() {
        Log.d(TAG, "requestUnitInfo")
        // Order matters: reset first so the previous unit's values are not shown, clear next so no
        // old feed writes after the reset, then subscribe anew.
        resetState()
        unitCompositeDisposable.clear()
        addToUnitCompositeDisposable(muteDisposable())
        addToUnitCompositeDisposable(preAmpModeDisposable())
        addToUnitCompositeDisposable(volumePercentDisposable())
        addToUnitCompositeDisposable(volumeStepDisposable())
        addToUnitCompositeDisposable(cbusModeDisposable())
        addToUnitCompositeDisposable(volumeStepsDisposable())
        addToUnitCompositeDisposable(zoneStateDisposable())
    }

    private fun smoipObservables(): SmoipObservables? {
        // Null when no unit is associated or it has no websocket; each feed method then returns
        // null and that feed stays unsubscribed.
        return StreamMagicHome.associatedUnit.getUnit()?.webSocket?.getObservables()
    }

    private fun addToUnitCompositeDisposable(disposable: Disposable?) {
        disposable?.let { unitCompositeDisposable.add(it) }
    }

    private fun volumeStepsDisposable(): Disposable? {
        // Same pattern for every feed: delivery moves to the main thread, so the subjects and
        // muted change only there; an error is logged and ends that feed until the next
        // requestUnitInfo.
        return smoipObservables()?.volumeSteps()?.observeOn(AndroidSchedulers.mainThread())
            ?.subscribe({
                Log.d(TAG, "VOLUME STEPS = $it")
                volumeStepsBehaviorSubject.onNext(it)
            }, {
                Log.logThrowable(TAG, "volumeSteps", it)
            })
    }

    private fun muteDisposable(): Disposable? {
        return smoipObservables()?.mute()?.observeOn(AndroidSchedulers.mainThread())
            ?.subscribe({
                Log.d(TAG, "MUTE = $it")
                // muted also drives toggleMute, which sends the opposite of this last reported
                // value.
                muted = it
                muteBehaviorSubject.onNext(muted)
            }, {
                Log.logThrowable(TAG, "mute", it)
            })
    }

    private fun zoneStateDisposable(): Disposable? {
        return smoipObservables()?.zoneState()?.observeOn(AndroidSchedulers.mainThread())
            ?.subscribe({
                // With a null preampState, bluetoothNoVolumeControl true gives
                // DISABLED_BLUETOOTH_OUTPUT, while false or null gives ON, since == true treats a
                // null flag as false.
                var preAmpState = it.data.preampState

                if (preAmpState == null) {
                    preAmpState = when (it.data.bluetoothNoVolumeControl == true) {
                        true -> PreAmpState.DISABLED_BLUETOOTH_OUTPUT
                        false -> PreAmpState.ON
                    }
                }

                Log.d(TAG, "ZONE STATE preAmpState = $preAmpState")
                preAmpStateBehaviorSubject.onNext(preAmpState)
            }, {
                Log.logThrowable(TAG, "zoneState", it)
            })
    }

    private fun preAmpModeDisposable(): Disposable? {
        return smoipObservables()?.preAmpMode()?.observeOn(AndroidSchedulers.mainThread())
            ?.subscribe({
                Log.d(TAG, "PRE AMP MODE = $it")
                preAmpModeBehaviorSubject.onNext(it)
                // Recomputed on either feed's change because availability depends on both modes.
                handleCbusOrPreAmpModeChanged()
            }, {
                Log.logThrowable(TAG, "preAmpMode", it)
            })
    }

    private fun cbusModeDisposable(): Disposable? {
        return smoipObservables()?.cbusMode()?.observeOn(AndroidSchedulers.mainThread())
            ?.subscribe({
                Log.d(TAG, "CBUS MODE = $it")
                cbusModeBehaviorSubject.onNext(it)
                handleCbusOrPreAmpModeChanged()
            }, {
                Log.logThrowable(TAG, "cbusMode", it)
            })
    }

    // volume control is available unless pre-amp mode is off and CBUS is off
    private fun handleCbusOrPreAmpModeChanged() {
        // Both modes are read as .value of the subjects returned by
        // StreamMagicHome.volumeController. Example: preAmpMode false with Cbus.OFF gives false;
        // preAmpMode false with any other Cbus value gives true. The null check skips the update
        // if either subject holds no value.
        val cbusMode = StreamMagicHome.volumeController.cbusModeObservable().value
        val preAmpMode = StreamMagicHome.volumeController.preAmpModeObservable().value

        if (cbusMode != null && preAmpMode != null) {
            volumeControlAvailable = preAmpMode || cbusMode != Cbus.OFF
            volumeControlsAvailableBehaviorSubject.onNext(volumeControlAvailable)
        }
    }

    private fun volumePercentDisposable(): Disposable? {
        return smoipObservables()?.volumePercent()?.observeOn(AndroidSchedulers.mainThread())
            ?.subscribe({
                Log.d(TAG, "VOLUME PERCENT = $it")
                volumePercentBehaviorSubject.onNext(it)
            }, {
                Log.logThrowable(TAG, "volumePercent", it)
            })
    }

    private fun volumeStepDisposable(): Disposable? {
        return smoipObservables()?.volumeStep()?.observeOn(AndroidSchedulers.mainThread())
            ?.subscribe({
                Log.d(TAG, "VOLUME STEP = $it")
                volumeStepBehaviorSubject.onNext(it)
            }, {
                Log.logThrowable(TAG, "volumeStep", it)
            })
    }

    private fun httpApi(): ISmoipHttpApi {
        // Needs a unit with an httpControlPoint; the !! throws NullPointerException otherwise, so
        // each command method checks getUnit() first.
        return StreamMagicHome.associatedUnit.getUnit()?.httpControlPoint!!.api
    }

    companion object {
        /**
         * Length of each timer cycle in startAutoRepeat, so a held key sends at most about 6 to 7
         * steps per second (1000 / 150).
         */
        private const val REPEAT_INTERVAL_MS = 150L
        /**
         * Sent as +1 or -1 by sendVolumeUp.
         */
        private const val STEP_SIZE = 1
        private const val TAG = "VolumeController"
    }

    // implementation
    private var muted = false
    /**
     * Cached copy of the last value pushed to volumeControlsAvailableBehaviorSubject, returned by
     * volumeControlAvailable().
     */
    private var volumeControlAvailable = false

    override fun toggleMute() {
        // Sends the negation of muted, which only the mute feed updates; the subject changes once
        // the unit reports its new state, not here. With no unit nothing is sent.
        var disposable: Disposable? = null
        if (StreamMagicHome.associatedUnit.getUnit() != null) {
            disposable = httpApi().mute("ZONE1", !muted).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({}, {
                    Log.logThrowable(TAG, "toggleMute", it)
                })
        }

        disposable?.let {
            unitCompositeDisposable.add(it)
        }
    }

    // volume keys held
    private var autoRepeatDisposable: Disposable? = null
    /**
     * True while a volume key is held; startAutoRepeat ignores further presses while it is set, so
     * repeated press events start no extra timers.
     */
    private var autoRepeat = false
    /**
     * Incremented by each started repeat, so a timer whose run number is no longer current stops
     * even though a newer press has set autoRepeat true again.
     */
    private var autoRepeatRun = 0

    // sends a volume step every REPEAT_INTERVAL_MS until the key is released
    private fun startAutoRepeat(up: Boolean) {
        // Trace: press at 0 ms, release at 100 ms; the pending timer still fires at 150 ms and
        // sends one step, then repeatUntil sees autoRepeat false and stops, so a short tap gives
        // exactly one step. A new press before that tick starts run 2, and run 1 still sends its
        // pending step before stopping.
        if (!autoRepeat) {
            autoRepeat = true
            val run = ++autoRepeatRun
            // Observable.timer emits once after REPEAT_INTERVAL_MS and completes; repeatUntil
            // resubscribes until the flag is cleared or a newer press has started its own timer,
            // so a held key sends one step every 150 ms. The first step goes out only after the
            // first interval, never on the press itself.
            autoRepeatDisposable = Observable.timer(REPEAT_INTERVAL_MS, TimeUnit.MILLISECONDS)
                .repeatUntil { !autoRepeat || run != autoRepeatRun }.subscribe {
                    sendVolumeUp(up)
                }.apply {
                    // Kept in the per-unit container so a unit change or cleanup disposes the
                    // timer even while the key is held.
                    unitCompositeDisposable.add(this)
                }
        }
    }

    private fun sendVolumeUp(up: Boolean) {
        var disposable: Disposable? = null
        if (StreamMagicHome.associatedUnit.getUnit() != null) {
            // The request is made on the io scheduler and its result ignored, since the new volume
            // returns through the websocket feeds; errors are only logged.
            disposable = httpApi().volumeStepChange("ZONE1", if (up) STEP_SIZE else -STEP_SIZE)
                .subscribeOn(Schedulers.io()).subscribe({

                }, {
                    Log.logThrowable(TAG, "volumePercentChange", it)
                })
        }

        disposable?.let {
            unitCompositeDisposable.add(it)
        }
    }

    private fun stopAutoRepeat() {
        // Only clears the flag; the timer is not disposed here and ends after its pending tick, as
        // traced in startAutoRepeat.
        autoRepeat = false
    }

    override fun volumeKeyEvent(up: Boolean, press: Boolean) {
        // A press starts repeating in the given direction; any release stops it, whatever its
        // direction.
        if (press) {
            startAutoRepeat(up)
        } else {
            stopAutoRepeat()
        }
    }

    override fun cancelAutoRepeat() {
        // Same effect as a key release.
        stopAutoRepeat()
    }

    // volume percentage change
    override fun setVolumePercent(percent: Int) {
        // Passed to the unit as given; volumePercentBehaviorSubject changes only when the unit
        // reports the new value.
        var disposable: Disposable? = null
        if (StreamMagicHome.associatedUnit.getUnit() != null) {
            disposable = httpApi().setVolumePercent("ZONE1", percent).subscribeOn(Schedulers.io())
                .subscribe({}, {
                    Log.logThrowable(TAG, "volumePercentSet", it)
                })
        }

        disposable?.let {
            unitCompositeDisposable.add(it)
        }
    }

    override fun setVolumeStep(step: Int) {
        var disposable: Disposable? = null
        if (StreamMagicHome.associatedUnit.getUnit() != null) {
            // Unlike sendVolumeUp, which passes a change of plus or minus STEP_SIZE to
            // volumeStepChange, this passes step as given to setVolumeStep.
            disposable = httpApi().setVolumeStep("ZONE1", step).subscribeOn(Schedulers.io())
                .subscribe({}, { throwable ->
                    Log.logThrowable(TAG, "volumeStepSet", throwable)
                })
        }

        disposable?.let {
            unitCompositeDisposable.add(it)
        }
    }

    // observations
    override fun muteObservable(): Observable<Boolean> {
        // Returned as plain Observable so callers can only subscribe; preAmpMode, cbusMode and
        // preAmpState are returned as BehaviorSubject, which lets callers read .value.
        return muteBehaviorSubject
    }

    override fun preAmpModeObservable(): BehaviorSubject<Boolean> {
        return preAmpModeBehaviorSubject
    }

    override fun cbusModeObservable(): BehaviorSubject<Cbus> {
        return cbusModeBehaviorSubject
    }

    override fun preAmpStateObservable(): BehaviorSubject<PreAmpState> {
        return preAmpStateBehaviorSubject
    }

    override fun volumeControlAvailableObservable(): Observable<Boolean> {
        return volumeControlsAvailableBehaviorSubject
    }

    /**
     * Returns the cached field, which matches the last emitted availability.
     */
    override fun volumeControlAvailable() = volumeControlAvailable

    override fun volumePercentObservable(): Observable<Int> {
        return volumePercentBehaviorSubject
    }

    override fun volumeStepObservable(): Observable<Int> {
        return volumeStepBehaviorSubject
    }

    override fun volumeStepsObservable(): Observable<Int> {
        return volumeStepsBehaviorSubject
    }
}
