/*
 * Splits one shared stream of decoded SMoIP messages into typed streams, one per topic, that
 * callers subscribe to. Each private pipeline narrows the shared subject with ofType, drops
 * messages whose payload is null and usually unwraps that payload. The init block subscribes every
 * pipeline once and forwards its items into a dedicated subject, which a public accessor returns.
 * Several pipelines, such as mute, volume, input source and power state, are built from the output
 * subject of another pipeline rather than from the raw stream, so one zone state message fans out
 * into several narrower values. All the forwarding subscriptions are held in one
 * CompositeDisposable.
 */
package com.miretro.streammagic.smoip.websocket

import com.miretro.streammagic.model.data.InputSource
import com.miretro.streammagic.smoip.model.Airplay
import com.miretro.streammagic.smoip.model.AudioOutputType
import com.miretro.streammagic.smoip.model.AuthenticatedUsers
import com.miretro.streammagic.smoip.model.CAST
import com.miretro.streammagic.smoip.model.Cbus
import com.miretro.streammagic.smoip.model.PowerState
import com.miretro.streammagic.smoip.model.PresetData
import com.miretro.streammagic.smoip.model.QueueInfo
import com.miretro.streammagic.smoip.model.Service
import com.miretro.streammagic.smoip.model.SmoipMappers
import com.miretro.streammagic.smoip.model.SourceData
import com.miretro.streammagic.smoip.model.SystemPower
import com.miretro.streammagic.smoip.model.ZoneMessage
import com.miretro.streammagic.smoip.model.ZonePlayState
import com.miretro.streammagic.smoip.model.ZoneState
import com.miretro.streammagic.smoip.model.base.SMoIPMessage
import com.miretro.streammagic.smoip.model.response.PresetListResponse
import com.miretro.streammagic.smoip.model.response.QueueInfoResponse
import com.miretro.streammagic.smoip.model.response.SystemInfoResponse
import com.miretro.streammagic.smoip.model.response.SystemPowerResponse
import com.miretro.streammagic.smoip.model.response.SystemServicesAmazonResponse
import com.miretro.streammagic.smoip.model.response.SystemServicesResponse
import com.miretro.streammagic.smoip.model.response.SystemSourcesAirplayResponse
import com.miretro.streammagic.smoip.model.response.SystemSourcesCASTResponse
import com.miretro.streammagic.smoip.model.response.SystemSourcesResponse
import com.miretro.streammagic.smoip.model.response.SystemUpdateResponse
import com.miretro.streammagic.smoip.model.response.SystemUpnpResponse
import com.miretro.streammagic.smoip.model.response.ZoneAudioResponse
import com.miretro.streammagic.smoip.model.response.ZoneAudioSpecResponse
import com.miretro.streammagic.smoip.model.response.ZoneMessagesResponse
import com.miretro.streammagic.smoip.model.response.ZoneNowPlayingResponse
import com.miretro.streammagic.smoip.model.response.ZonePlayControlSpecResponse
import com.miretro.streammagic.smoip.model.response.ZonePlayStatePositionResponse
import com.miretro.streammagic.smoip.model.response.ZonePlayStateResponse
import com.miretro.streammagic.smoip.model.response.ZoneStateResponse
import com.miretro.streammagic.smoip.model.response.ZoneStateSpecResponse
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject

/**
 * The constructor argument is a BehaviorSubject, so each ofType pipeline subscribed in init at
 * once receives the most recent message pushed before construction. Only the pipeline whose type
 * matches that message uses it, and every other pipeline waits for the next message of its own
 * type.
 */
class SmoipObservables(private val smoipMessageBehaviorSubject: BehaviorSubject<SMoIPMessage.Params>) :
    ISmoipObservables {
    /**
     * Holds every subscription made in init. Disposing or clearing it stops all forwarding, while
     * the output subjects keep whatever value they last received.
     */
    private val compositeDisposable = CompositeDisposable()
    /**
     * Each output BehaviorSubject keeps its latest value and replays it to every new subscriber,
     * so an observer that subscribes late still gets the current value without a new request. The
     * subjects start empty, so a subscriber gets nothing until the first matching message arrives.
     */
    private val muteBehaviorSubject = BehaviorSubject.create<Boolean>()
    private val preAmpModeBehaviorSubject = BehaviorSubject.create<Boolean>()
    private val cbusModeBehaviorSubject = BehaviorSubject.create<Cbus>()
    private val volumeStepBehaviorSubject = BehaviorSubject.create<Int>()
    private val volumeStepsBehaviorSubject = BehaviorSubject.create<Int>()
    private val volumePercentBehaviorSubject = BehaviorSubject.create<Int>()
    private val powerStateBehaviorSubject = BehaviorSubject.create<PowerState>()
    private val queueInfoBehaviorSubject = BehaviorSubject.create<QueueInfo>()
    private val audioOutputBehaviorSubject = BehaviorSubject.create<AudioOutputType>()
    private val inputSourceBehaviorSubject = BehaviorSubject.create<InputSource>()
    private val systemUpnpBehaviorSubject = BehaviorSubject.create<SystemUpnpResponse>()
    private val systemInfoBehaviorSubject = BehaviorSubject.create<SystemInfoResponse>()
    private val systemUpdateBehaviorSubject = BehaviorSubject.create<SystemUpdateResponse>()
    private val presetsListBehaviorSubject = BehaviorSubject.create<PresetData>()
    private val systemServicesAmazonBehaviorSubject = BehaviorSubject.create<AuthenticatedUsers>()
    private val systemSourcesCastBehaviorSubject = BehaviorSubject.create<CAST>()
    private val systemSourcesAirplayBehaviorSubject = BehaviorSubject.create<Airplay>()
    private val systemServicesBehaviorSubject = BehaviorSubject.create<List<Service>>()
    private val systemSourcesBehaviorSubject = BehaviorSubject.create<List<InputSource>>()
    private val zonePlayStateBehaviorSubject = BehaviorSubject.create<ZonePlayState>()
    private val systemPowerBehaviorSubject = BehaviorSubject.create<SystemPowerResponse>()
    private val zoneNowPlayingBehaviorSubject = BehaviorSubject.create<ZoneNowPlayingResponse>()
    private val zonePlayControlSpecBehaviorSubject = BehaviorSubject.create<ZonePlayControlSpecResponse>()
    private val zoneStateSpecBehaviorSubject = BehaviorSubject.create<ZoneStateSpecResponse>()
    private val zoneStateBehaviorSubject = BehaviorSubject.create<ZoneStateResponse>()
    private val zonePlayStatePositionBehaviorSubject = BehaviorSubject.create<ZonePlayStatePositionResponse>()
    /**
     * Unlike the other outputs this is a PublishSubject. A zone message reaches only the observers
     * already subscribed when it arrives, and nothing is replayed to later subscribers.
     */
    private val zoneMessagesPublishSubject = PublishSubject.create<ZoneMessage>()
    private val zoneAudioSpecBehaviorSubject = BehaviorSubject.create<ZoneAudioSpecResponse>()
    private val zoneAudioBehaviorSubject = BehaviorSubject.create<ZoneAudioResponse>()

    /**
     * The field initializers above run before this block, so every subject already exists here.
     * Moving the block above the declarations would leave the onNext targets and the zoneState(),
     * zoneStateSpec() and systemPower() sources null. Derived pipelines such as mute subscribe to
     * zoneStateBehaviorSubject before the zone state pipeline further down starts feeding it. They
     * still get its first value, because that pipeline pushes each item through the subject
     * synchronously to every observer already subscribed.
     */
    init {
        compositeDisposable.add(muteDisposable().subscribe {
            muteBehaviorSubject.onNext(it)
        })
        compositeDisposable.add(preAmpModeDisposable().subscribe {
            preAmpModeBehaviorSubject.onNext(it)
        })
        compositeDisposable.add(cbusModeDisposable().subscribe {
            cbusModeBehaviorSubject.onNext(it)
        })
        compositeDisposable.add(volumeStepDisposable().subscribe {
            volumeStepBehaviorSubject.onNext(it)
        })
        compositeDisposable.add(volumeStepsDisposable().subscribe {
            volumeStepsBehaviorSubject.onNext(it)
        })
        compositeDisposable.add(volumePercentDisposable().subscribe {
            volumePercentBehaviorSubject.onNext(it)
        })
        // Power state comes from the systemPower output subject, which is fed lower down in this
        // block.
        compositeDisposable.add(powerStateDisposable().subscribe {
            powerStateBehaviorSubject.onNext(it)
        })
        compositeDisposable.add(queueInfoDisposable().subscribe {
            queueInfoBehaviorSubject.onNext(it)
        })
        compositeDisposable.add(audioOutputDisposable().subscribe {
            audioOutputBehaviorSubject.onNext(it)
        })
        compositeDisposable.add(inputSourceDisposable().subscribe {
            inputSourceBehaviorSubject.onNext(it)
        })
        compositeDisposable.add(systemUpnpDisposable().subscribe {
            systemUpnpBehaviorSubject.onNext(it)
        })
        compositeDisposable.add(systemInfoDisposable().subscribe {
            systemInfoBehaviorSubject.onNext(it)
        })
        compositeDisposable.add(systemUpdateDisposable().subscribe {
            systemUpdateBehaviorSubject.onNext(it)
        })
        compositeDisposable.add(presetsListDisposable().subscribe {
            presetsListBehaviorSubject.onNext(it)
        })
        compositeDisposable.add(systemServicesAmazonDisposable().subscribe {
            systemServicesAmazonBehaviorSubject.onNext(it)
        })
        compositeDisposable.add(systemSourcesCastDisposable().subscribe {
            systemSourcesCastBehaviorSubject.onNext(it)
        })
        compositeDisposable.add(systemSourcesAirplayDisposable().subscribe {
            systemSourcesAirplayBehaviorSubject.onNext(it)
        })
        compositeDisposable.add(systemServicesDisposable().subscribe {
            systemServicesBehaviorSubject.onNext(it)
        })
        compositeDisposable.add(systemSourcesDisposable().subscribe {
            systemSourcesBehaviorSubject.onNext(it)
        })
        compositeDisposable.add(zonePlayStateDisposable().subscribe {
            zonePlayStateBehaviorSubject.onNext(it)
        })
        compositeDisposable.add(systemPowerDisposable().subscribe {
            systemPowerBehaviorSubject.onNext(it)
        })
        compositeDisposable.add(zoneNowPlayingDisposable().subscribe {
            zoneNowPlayingBehaviorSubject.onNext(it)
        })
        compositeDisposable.add(zonePlayControlSpecDisposable().subscribe {
            zonePlayControlSpecBehaviorSubject.onNext(it)
        })
        compositeDisposable.add(zoneStateSpecDisposable().subscribe {
            zoneStateSpecBehaviorSubject.onNext(it)
        })
        compositeDisposable.add(zoneStateDisposable().subscribe {
            zoneStateBehaviorSubject.onNext(it)
        })
        compositeDisposable.add(zonePlayStatePositionDisposable().subscribe {
            zonePlayStatePositionBehaviorSubject.onNext(it)
        })
        // Zone messages go into the PublishSubject, so only the observers subscribed at that
        // moment see them.
        compositeDisposable.add(zoneMessagesDisposable().subscribe {
            zoneMessagesPublishSubject.onNext(it)
        })
        compositeDisposable.add(zoneAudioDisposable().subscribe {
            zoneAudioBehaviorSubject.onNext(it)
        })
        compositeDisposable.add(zoneAudioSpecDisposable().subscribe {
            zoneAudioSpecBehaviorSubject.onNext(it)
        })
    }

    /**
     * Each accessor returns the same subject instance on every call, typed as Observable, so all
     * callers share one stream and its last value.
     */
    override fun mute(): Observable<Boolean> = muteBehaviorSubject
    override fun preAmpMode(): Observable<Boolean> = preAmpModeBehaviorSubject
    override fun cbusMode(): Observable<Cbus> = cbusModeBehaviorSubject

    override fun volumeStep(): Observable<Int> = volumeStepBehaviorSubject

    override fun volumeSteps(): Observable<Int> = volumeStepsBehaviorSubject

    override fun volumePercent(): Observable<Int> = volumePercentBehaviorSubject

    override fun powerState(): Observable<PowerState> = powerStateBehaviorSubject
    override fun queueInfo(): Observable<QueueInfo> = queueInfoBehaviorSubject
    override fun audioOutput(): Observable<AudioOutputType> = audioOutputBehaviorSubject

    override fun inputSource(): Observable<InputSource> = inputSourceBehaviorSubject

    override fun systemUpnp(): Observable<SystemUpnpResponse> = systemUpnpBehaviorSubject

    override fun systemInfo(): Observable<SystemInfoResponse> = systemInfoBehaviorSubject

    override fun systemUpdate(): Observable<SystemUpdateResponse> = systemUpdateBehaviorSubject

    override fun presetsList(): Observable<PresetData> = presetsListBehaviorSubject

    override fun systemServicesAmazon(): Observable<AuthenticatedUsers> = systemServicesAmazonBehaviorSubject

    override fun systemSourcesCast(): Observable<CAST> = systemSourcesCastBehaviorSubject

    override fun systemSourcesAirplay(): Observable<Airplay> = systemSourcesAirplayBehaviorSubject

    /**
     * This accessor exposes the BehaviorSubject type itself rather than Observable, so callers
     * also get the subject's own methods, such as reading its current value.
     */
    override fun systemServices(): BehaviorSubject<List<Service>> = systemServicesBehaviorSubject

    override fun systemSources(): Observable<List<InputSource>> = systemSourcesBehaviorSubject

    override fun zonePlayState(): Observable<ZonePlayState> = zonePlayStateBehaviorSubject

    override fun systemPower(): Observable<SystemPowerResponse> = systemPowerBehaviorSubject

    override fun zoneNowPlaying(): Observable<ZoneNowPlayingResponse> = zoneNowPlayingBehaviorSubject

    /**
     * Subscribers that arrive late miss earlier zone messages, because this returns the
     * PublishSubject.
     */
    override fun zoneMessages(): Observable<ZoneMessage> = zoneMessagesPublishSubject

    override fun zoneAudio(): Observable<ZoneAudioResponse> = zoneAudioBehaviorSubject

    override fun zoneAudioSpec(): Observable<ZoneAudioSpecResponse> = zoneAudioSpecBehaviorSubject

    override fun zonePlayControlSpec(): Observable<ZonePlayControlSpecResponse> = zonePlayControlSpecBehaviorSubject

    override fun zoneStateSpec(): Observable<ZoneStateSpecResponse> = zoneStateSpecBehaviorSubject

    override fun zoneState(): Observable<ZoneStateResponse> = zoneStateBehaviorSubject

    override fun zonePlayStatePosition(): Observable<ZonePlayStatePositionResponse> = zonePlayStatePositionBehaviorSubject

    /**
     * Passes messages straight through: ofType keeps only instances of the given class and casts
     * them, so this emits whole responses, including any whose data is null.
     */
    private fun zonePlayStatePositionDisposable(): Observable<ZonePlayStatePositionResponse> {
        return smoipMessageBehaviorSubject.ofType(ZonePlayStatePositionResponse::class.java)
    }

    private fun zoneStateDisposable(): Observable<ZoneStateResponse> {
        return smoipMessageBehaviorSubject.ofType(ZoneStateResponse::class.java)
    }

    private fun zoneStateSpecDisposable(): Observable<ZoneStateSpecResponse> {
        return smoipMessageBehaviorSubject.ofType(ZoneStateSpecResponse::class.java)
    }

    private fun zonePlayControlSpecDisposable(): Observable<ZonePlayControlSpecResponse> {
        return smoipMessageBehaviorSubject.ofType(ZonePlayControlSpecResponse::class.java)
    }

    private fun zoneNowPlayingDisposable(): Observable<ZoneNowPlayingResponse> {
        return smoipMessageBehaviorSubject.ofType(ZoneNowPlayingResponse::class.java)
    }

    private fun zoneAudioDisposable(): Observable<ZoneAudioResponse> {
        return smoipMessageBehaviorSubject.ofType(ZoneAudioResponse::class.java)
    }

    private fun zoneAudioSpecDisposable(): Observable<ZoneAudioSpecResponse> {
        return smoipMessageBehaviorSubject.ofType(ZoneAudioSpecResponse::class.java)
    }

    private fun systemPowerDisposable(): Observable<SystemPowerResponse> {
        return smoipMessageBehaviorSubject.ofType(SystemPowerResponse::class.java)
    }

    /**
     * Unwraps the ZoneMessage payload. A response with null data is dropped rather than mapped,
     * because RxJava 2 does not allow null items and the map would otherwise end the stream with
     * an error.
     */
    private fun zoneMessagesDisposable(): Observable<ZoneMessage> {
        return smoipMessageBehaviorSubject.ofType(ZoneMessagesResponse::class.java)
            .filter { it.data != null }
            .map { it.data }
    }

    private fun zonePlayStateDisposable(): Observable<ZonePlayState> {
        return smoipMessageBehaviorSubject.ofType(ZonePlayStateResponse::class.java)
            .filter { it.data != null }
            .map { it.data }
    }

    /**
     * A response with no data, or with data but null sources, is dropped, whereas an empty sources
     * list passes through and yields an empty list. Each source is converted with
     * SmoipMappers.sourceToInputSource in its original order, so three sources give a
     * three-element list in the same order. fromIterable emits synchronously, so blockingGet
     * returns on the calling thread without waiting on another scheduler.
     */
    private fun systemSourcesDisposable(): Observable<List<InputSource>> {
        return smoipMessageBehaviorSubject.ofType(SystemSourcesResponse::class.java)
            .filter { it.data != null }
            .map { it.data }
            .filter { it.sources != null }
            .map { it.sources }
            .map {
                Observable.fromIterable(
                    it
                ).map {
                    SmoipMappers.sourceToInputSource(it)
                }
                    .toList()
                    .blockingGet()
            }
    }

    /**
     * The response's services field holds an object that itself carries a services list. Both
     * levels are checked for null before the list is unwrapped, and a message missing either level
     * is dropped.
     */
    private fun systemServicesDisposable(): Observable<List<Service>> {
        return smoipMessageBehaviorSubject.ofType(SystemServicesResponse::class.java)
            .filter { it.services != null }
            .map { response -> response.services }
            .filter { it.services != null }
            .map { response -> response.services }
    }

    /**
     * This pipeline, like the CAST and Amazon ones below, keeps only responses with non-null data
     * and emits that data.
     */
    private fun systemSourcesAirplayDisposable(): Observable<Airplay> {
        return smoipMessageBehaviorSubject.ofType(SystemSourcesAirplayResponse::class.java)
            .filter { it.data != null }
            .map(SystemSourcesAirplayResponse::data)
    }

    private fun systemSourcesCastDisposable(): Observable<CAST> {
        return smoipMessageBehaviorSubject.ofType(SystemSourcesCASTResponse::class.java)
            .filter { it.data != null }
            .map(SystemSourcesCASTResponse::data)
    }

    private fun systemServicesAmazonDisposable(): Observable<AuthenticatedUsers> {
        return smoipMessageBehaviorSubject.ofType(SystemServicesAmazonResponse::class.java)
            .filter { it.data != null }
            .map(SystemServicesAmazonResponse::data)
    }

    private fun presetsListDisposable(): Observable<PresetData> {
        return smoipMessageBehaviorSubject.ofType(PresetListResponse::class.java)
            .filter { it.data != null }
            .map { presetListResponse -> presetListResponse.data }
    }

    /**
     * These three pipelines emit the whole response rather than its data. They still drop
     * responses whose data is null, so subscribers can read data without checking it for null.
     */
    private fun systemInfoDisposable(): Observable<SystemInfoResponse> {
        return smoipMessageBehaviorSubject.ofType(SystemInfoResponse::class.java)
            .filter { it.data != null }
    }

    private fun systemUpdateDisposable(): Observable<SystemUpdateResponse> {
        return smoipMessageBehaviorSubject.ofType(SystemUpdateResponse::class.java)
            .filter { it.data != null }
    }

    private fun systemUpnpDisposable(): Observable<SystemUpnpResponse> {
        return smoipMessageBehaviorSubject.ofType(SystemUpnpResponse::class.java)
            .filter { it.data != null }
    }

    /**
     * Reads the source string from the already forwarded zone state and wraps it in an InputSource
     * that carries only the id. distinctUntilChanged compares each item with the one before it
     * using InputSource.equals.
     */
    private fun inputSourceDisposable(): Observable<InputSource> {
        return zoneState()
            .filter { it.data != null }
            .map { zoneStateResponse -> zoneStateResponse.data }
            .filter { it.source != null }
            .map { zoneState -> zoneState.source }
            .map { this.stringSourceToInputSource(it) }
            .distinctUntilChanged()
    }

    /**
     * Built on zoneState() rather than the raw stream, so it sees only zone state responses that
     * the zone state pipeline forwarded. distinctUntilChanged stops a message that changes only,
     * say, the volume from emitting mute again. For example, mute values false, false, true
     * arriving in turn emit false, then true.
     */
    private fun muteDisposable(): Observable<Boolean> {
        return zoneState()
            .filter { it.data != null }
            .map { zoneStateResponse -> zoneStateResponse.data.mute }
            .distinctUntilChanged()
    }

    /**
     * Same pattern as mute: a pre-amp mode value is emitted only when it differs from the previous
     * one.
     */
    private fun preAmpModeDisposable(): Observable<Boolean> {
        return zoneState()
            .filter { it.data != null }
            .map { zoneStateResponse -> zoneStateResponse.data.preampMode }
            .distinctUntilChanged()
    }

    /**
     * Messages whose cbus is null are dropped, and the filter above means the !! in the next map
     * does not throw.
     */
    private fun cbusModeDisposable(): Observable<Cbus> {
        return zoneState()
            .filter { it.data != null }
            .map { zoneStateResponse -> zoneStateResponse.data }
            .filter { it.cbus != null }
            .map { zoneStateResponse -> zoneStateResponse.cbus!! }
            .distinctUntilChanged()
    }

    /**
     * Works like cbus: responses without an audio output are filtered out before the !! unwraps
     * it, and repeats are suppressed.
     */
    private fun audioOutputDisposable(): Observable<AudioOutputType> {
        return zoneState()
            .filter { it.data != null }
            .map { it.data }
            .filter { it.audioOutput != null }
            .map(ZoneState::audioOutput)
            .map { source -> source!! }
            .distinctUntilChanged()
    }

    /**
     * Emits only when the percentage changes, so readings of 40, 40 and 45 produce 40, then 45.
     */
    private fun volumePercentDisposable(): Observable<Int> {
        return zoneState()
            .filter { it.data != null }
            .map { response -> response.data.volumePercent }
            .distinctUntilChanged()
    }

    /**
     * Uses the same change-only rule as volume percent, but for the current step number.
     */
    private fun volumeStepDisposable(): Observable<Int> {
        return zoneState()
            .filter { it.data != null }
            .map { response -> response.data.volumeStep }
            .distinctUntilChanged()
    }

    /**
     * Takes the total step count from the zone state spec's volumeStep.maximum, not from the zone
     * state. The filter checks data and maximum together, so the !! in map does not throw. A
     * maximum of 30 repeated on every spec message is emitted only once.
     */
    private fun volumeStepsDisposable(): Observable<Int> {
        return zoneStateSpec()
            .filter { it.data != null && it.data.volumeStep?.maximum != null }
            .map { zoneStateSpecResponse -> zoneStateSpecResponse.data.volumeStep?.maximum!! }
            .distinctUntilChanged()
    }

    /**
     * Derived from systemPower() and has no distinctUntilChanged, so every power response with a
     * non-null power value emits again, even when the value has not changed.
     */
    private fun powerStateDisposable(): Observable<PowerState> {
        return systemPower()
            .filter { it.data != null }
            .map(SystemPowerResponse::data)
            .filter { it.power != null }
            .map(SystemPower::power)
    }

    /**
     * Creates a new InputSource on each call and sets only its id; the other fields keep whatever
     * defaults InputSource gives them.
     */
    private fun stringSourceToInputSource(source: String): InputSource {
        val inputSource = InputSource()
        inputSource.id = source
        return inputSource
    }

    /**
     * Emits the queue data from each queue info response, and drops responses whose data is null.
     */
    private fun queueInfoDisposable(): Observable<QueueInfo> {
        return smoipMessageBehaviorSubject.ofType(QueueInfoResponse::class.java)
            .filter { it.data != null }
            .map(QueueInfoResponse::data)
    }
}
