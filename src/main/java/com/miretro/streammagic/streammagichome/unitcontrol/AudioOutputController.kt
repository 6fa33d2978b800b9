/*
 * Tracks whether the zone supports audio output and Bluetooth output, and which output type is
 * current, holding each in a BehaviorSubject that replays its latest value to new subscribers.
 * requestUnitInfo starts two subscriptions: a one-off HTTP request for the "ZONE1" state spec,
 * which sets the two capability flags, and the websocket zone state stream, which sets the current
 * type. setAudioOutput only sends the request and logs the reply, so the observed type changes
 * only when the zone state stream reports it. resetState pushes the defaults back into the same
 * subjects.
 */
package com.miretro.streammagic.streammagichome.unitcontrol

import com.miretro.streammagic.smoip.model.AudioOutputType
import com.miretro.streammagic.streammagichome.unitcontrol.common.BaseUnitController
import com.miretro.streammagic.utils.Log

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject

class AudioOutputController : BaseUnitController(), IAudioOutputController {
    /**
     * Defaults of false, false and SPEAKER mean subscribers get a value at once, before the unit
     * has reported anything.
     */
    private val enabledBehaviorSubject: BehaviorSubject<Boolean> = BehaviorSubject.createDefault(false)
    private val bluetoothEnabledBehaviorSubject: BehaviorSubject<Boolean> = BehaviorSubject.createDefault(false)
    private val audioOutputTypeBehaviorSubject: BehaviorSubject<AudioOutputType> = BehaviorSubject.createDefault(AudioOutputType.SPEAKER)

    /**
     * Kotlin runs property initializers and init blocks in declaration order, so the subjects
     * above already exist when start() runs.
     */
    init {
        start()
    }

    override val tag: String
        get() = TAG

    /**
     * Emits defaults into the existing subjects rather than replacing them, so observers keep
     * their subscriptions and simply see the reset values.
     */
    public override fun resetState() {
        enabledBehaviorSubject.onNext(false)
        bluetoothEnabledBehaviorSubject.onNext(false)
        audioOutputTypeBehaviorSubject.onNext(AudioOutputType.SPEAKER)
    }

    override fun requestUnitInfo() {
        super.requestUnitInfo()
        // Either call returns null when httpApi() or smoipObservables() is null; the let skips
        // adding in that case.
        zoneStateSpecDisposable()?.let { unitCompositeDisposable.add(it) }
        zoneStateDisposable()?.let { unitCompositeDisposable.add(it) }
    }

    /**
     * There is no subscribeOn or observeOn here, so the callback runs on whatever thread
     * zoneState() emits on.
     */
    private fun zoneStateDisposable(): Disposable? {
        return smoipObservables()
            ?.zoneState()
            ?.map { response -> response.data }
            ?.subscribe(
                { zoneState ->
                    Log.d(TAG, zoneState.toString())
                    // A zone state with a null audioOutput leaves the last known type in place
                    // instead of resetting it.
                    zoneState.audioOutput?.let {
                        audioOutputTypeBehaviorSubject.onNext(it)
                    }
                },
                { throwable -> Log.logThrowable(TAG, "zoneStateDisposable", throwable) }
            )
    }

    /**
     * Example: a spec listing SPEAKER and BLUETOOTH gives enabled true and Bluetooth true; a spec
     * with a null audioOutput gives false for both. The work runs on the io scheduler and the
     * result is delivered on the main thread.
     */
    private fun zoneStateSpecDisposable(): Disposable? {
        return httpApi()
            ?.zoneStateSpec("ZONE1")
            ?.subscribeOn(Schedulers.io())
            ?.observeOn(AndroidSchedulers.mainThread())
            ?.map { response -> response.data }
            ?.subscribe(
                { zoneStateSpec ->
                    // Check if zone state spec supports audio output
                    val supportsAudioOut = zoneStateSpec.audioOutput != null
                    enabledBehaviorSubject.onNext(supportsAudioOut)

                    // Check if zone state supports bluetooth
                    val bluetoothEnabled = zoneStateSpec.audioOutput?.audioOutputTypes?.contains(AudioOutputType.BLUETOOTH) ?: false
                    bluetoothEnabledBehaviorSubject.onNext(bluetoothEnabled)

                },
                { throwable -> Log.logThrowable(TAG, "zoneStateSpecDisposable", throwable) }
            )
    }

    /**
     * Errors are logged and end the subscription; nothing is retried and no state is rolled back.
     */
    private fun setAudioOutputDisposable(audioOutputId: String): Disposable? {
        // The zone argument keeps its default value
        return httpApi()
            ?.setAudioOutput(audioOutputId = audioOutputId)
            ?.subscribeOn(Schedulers.io())
            ?.observeOn(AndroidSchedulers.mainThread())
            ?.subscribe(
                { response ->
                    Log.d(TAG, response.toString())
                },
                { throwable -> Log.logThrowable(TAG, "setAudioOutputDisposable", throwable) }
            )
    }

    override fun audioOutputEnabledObservable(): Observable<Boolean> {
        return enabledBehaviorSubject
    }

    override fun bluetoothOutputEnabledObservable(): Observable<Boolean> {
        return bluetoothEnabledBehaviorSubject
    }

    /**
     * Synchronous read of the latest flag; the false fallback applies only if the subject holds no
     * value.
     */
    override val isBluetoothOutputEnabled: Boolean
        get() = bluetoothEnabledBehaviorSubject.value ?: false

    override fun audioOutputTypeObservable(): Observable<AudioOutputType> {
        return audioOutputTypeBehaviorSubject
    }

    override val audioOutputType: AudioOutputType
        get() = audioOutputTypeBehaviorSubject.value ?: AudioOutputType.SPEAKER

    /**
     * Adding to unitCompositeDisposable ties the request to the other unit subscriptions, so it is
     * disposed whenever that composite is cleared.
     */
    override fun setAudioOutput(audioOutputId: String) {
        setAudioOutputDisposable(audioOutputId)?.let { unitCompositeDisposable.add(it) }
    }

    companion object {
        private const val TAG: String = "AudioOutputController"
    }
}
