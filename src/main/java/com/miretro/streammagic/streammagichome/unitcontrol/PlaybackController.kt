/*
 * Tracks the playback state of the currently associated streaming unit and republishes it to the
 * UI as a set of BehaviorSubjects, each of which replays its latest value to new subscribers.
 * Unit-change and connection events trigger requestUnitInfo, which resets all state and
 * re-subscribes to the unit's websocket feeds: sources, zone play state, position, play control
 * spec, power and, where the unit offers it, zone now-playing. Those handlers run on the main
 * thread and fold each update into private fields, then derive button, icon, prompt, album-art and
 * progress values from them. User commands go out as HTTP calls on the io scheduler against
 * "ZONE1" and are tracked in the per-unit disposable so a unit switch drops them. When the
 * ZONE_NOW_PLAYING endpoint is available, the now-playing feed drives metadata, art, progress,
 * prompt and skip buttons, and the zone-play-state path leaves those alone.
 */
package com.miretro.streammagic.streammagichome.unitcontrol

import com.miretro.streammagic.R
import com.miretro.streammagic.analytics.AnalyticsHelper
import com.miretro.streammagic.model.data.InputClasses
import com.miretro.streammagic.model.data.InputSource
import com.miretro.streammagic.model.data.PlayControl
import com.miretro.streammagic.model.data.PlayState
import com.miretro.streammagic.smoip.http.ISmoipHttpApi
import com.miretro.streammagic.smoip.model.Endpoint
import com.miretro.streammagic.smoip.model.ModeRepeat
import com.miretro.streammagic.smoip.model.Mqa
import com.miretro.streammagic.smoip.model.NowPlayingControl
import com.miretro.streammagic.smoip.model.PowerState
import com.miretro.streammagic.smoip.model.RepeatMode
import com.miretro.streammagic.smoip.model.ShuffleMode
import com.miretro.streammagic.smoip.model.SmoipMappers
import com.miretro.streammagic.smoip.model.ZoneNowPlaying
import com.miretro.streammagic.smoip.model.ZonePlayState
import com.miretro.streammagic.smoip.model.metadata.AirableAmazonMetadata
import com.miretro.streammagic.smoip.model.metadata.AirableDeezerMetadata
import com.miretro.streammagic.smoip.model.metadata.AirableQobuzMetadata
import com.miretro.streammagic.smoip.model.metadata.AirableTidalMetadata
import com.miretro.streammagic.smoip.model.metadata.Input
import com.miretro.streammagic.smoip.model.metadata.QobuzConnectMetadata
import com.miretro.streammagic.smoip.model.metadata.QobuzMetadata
import com.miretro.streammagic.smoip.model.metadata.QplayMetadata
import com.miretro.streammagic.smoip.model.metadata.SpotifyMetadata
import com.miretro.streammagic.smoip.model.metadata.TidalConnectMetadata
import com.miretro.streammagic.smoip.model.metadata.TidalMetadata
import com.miretro.streammagic.smoip.model.metadata.Track
import com.miretro.streammagic.smoip.websocket.SmoipObservables
import com.miretro.streammagic.streammagichome.StreamMagicHome
import com.miretro.streammagic.streammagichome.model.PromptInfo
import com.miretro.streammagic.streammagichome.unitcontrol.model.AlbumArt
import com.miretro.streammagic.streammagichome.unitcontrol.model.ButtonState
import com.miretro.streammagic.streammagichome.unitcontrol.model.MetadataDecoder
import com.miretro.streammagic.streammagichome.unitcontrol.model.PhysicalInputMetadata
import com.miretro.streammagic.streammagichome.unitcontrol.model.PlayingFromInfo
import com.miretro.streammagic.streammagichome.unitcontrol.model.PlayingFromType
import com.miretro.streammagic.streammagichome.unitcontrol.model.RepeatButtonState
import com.miretro.streammagic.utils.InputSourceUtils
import com.miretro.streammagic.utils.Log

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject

/**
 * Every getter below reads the current value of a subject or a cached field, so callers get the
 * latest state without subscribing.
 */
class PlaybackController : IPlaybackController {

    /**
     * resetState gives each subject an initial value, so the subjects are never empty and a
     * subscriber receives a value at once.
     */
    private val seekVisibleBehaviorSubject = BehaviorSubject.create<Boolean>()
    private val playControlsAvailableBehaviorSubject = BehaviorSubject.create<Boolean>()
    private val standbyControlVisibleBehaviorSubject = BehaviorSubject.create<Boolean>()
    private val miniPlayerVisibleBehaviorSubject = BehaviorSubject.create<Boolean>()
    private val titleArtistBehaviorSubject = BehaviorSubject.create<String>()
    private val titleBehaviorSubject = BehaviorSubject.create<String>()
    private val artistBehaviorSubject = BehaviorSubject.create<String>()
    private val albumBehaviorSubject = BehaviorSubject.create<String>()
    private val contextBehaviorSubject = BehaviorSubject.create<String>()
    private val bitrateCodecBehaviorSubject = BehaviorSubject.create<String>()
    private val elapsedTimeBehaviorSubject = BehaviorSubject.create<Int>()
    private val trackDurationBehaviorSubject = BehaviorSubject.create<Int>()
    /**
     * Seeded with -1 as a "no icon yet" value, which playButtonIconResIdObservable filters out;
     * every real value comes from updatePlayIcon.
     */
    private val miniPlayerIconResIdBehaviorSubject = BehaviorSubject.create<Int>()
    /**
     * These holders are seeded with placeholder objects, and their public observables drop any
     * value whose empty flag is set.
     */
    private val physicalInputBehaviorSubject = BehaviorSubject.create<PhysicalInputMetadata>()
    private val promptInfoBehaviorSubject = BehaviorSubject.create<PromptInfo>()
    private val playingFromInfoBehaviorSubject = BehaviorSubject.create<PlayingFromInfo>()
    private val albumArtBehaviorSubject = BehaviorSubject.create<AlbumArt>()
    private val playButtonStateBehaviorSubject = BehaviorSubject.create<ButtonState>()
    private val shuffleButtonStateBehaviorSubject = BehaviorSubject.create<ButtonState>()
    private val repeatButtonStateBehaviorSubject = BehaviorSubject.create<RepeatButtonState>()
    private val skipPreviousButtonStateBehaviorSubject = BehaviorSubject.create<ButtonState>()
    private val skipNextButtonStateBehaviorSubject = BehaviorSubject.create<ButtonState>()

    private val isSeekableBehaviorSubject = BehaviorSubject.create<Boolean>()
    private val hasSignalBehaviorSubject = BehaviorSubject.create<Boolean>()
    private val presettableBehaviorSubject = BehaviorSubject.create<Boolean>()
    private val trackDetailsAvailableBehaviorSubject = BehaviorSubject.create<Boolean>()
    private val mqaBehaviorSubject = BehaviorSubject.create<Mqa>()
    /**
     * Seeded with an empty ZoneNowPlaying() on reset, so getNowPlayingInfo returns a non-null
     * object once the controller has been constructed.
     */
    private val nowPlayingBehaviorSubject = BehaviorSubject.create<ZoneNowPlaying>()
    /**
     * Set from the unit on every unit change. When true, the now-playing feed owns the skip
     * buttons, metadata, album art, progress bar and prompt, and the play-control-spec and
     * zone-play-state handlers skip those updates. resetState does not touch it.
     */
    private var nowPlayingEndpointAvailable: Boolean = false

    /**
     * Holds a non-empty id only while the now-playing display reports an Airable input class, and
     * "" otherwise.
     */
    private val streamIdBehaviorSubject = BehaviorSubject.create<String>()

    /**
     * The flags below are recomputed from each play control spec. The skip flags come from the
     * now-playing controls instead when that endpoint is available.
     */
    private var currentPlayControl: List<PlayControl>? = null
    private var playSupported = false
    private var pauseSupported = false
    private var stopSupported = false
    private var toggleSupported = false
    private var skipNextSupported = false
    private var skipPreviousSupported = false
    private var shuffleSupported = false
    private var repeatSupported = false
    /**
     * The last play state received. updatePlayIcon shows pause or stop only when this is PLAYING.
     */
    private var currentPlayState: PlayState? = null
    private var currentSourceName: String? = null
    /**
     * Holds "NONE" until a real source arrives. handleSourceChange never stores "NONE" and ignores
     * a repeat of the current id.
     */
    var currentSourceID = "NONE"
    /**
     * Stays null until system sources arrive. While it is null, updateCurrentSourceName uses the
     * raw source id as the name.
     */
    private var sourceList: List<InputSource>? = null
    private var unitName: String? = null
    /**
     * Used in place of the unit name in the prompt, but only while the current source id is
     * "AIRPLAY".
     */
    private var airplayName: String? = null
    /**
     * Only ON lets source-name updates run, and NETWORK is treated as standby.
     */
    private var powerState: PowerState = PowerState.OFF
    /**
     * Cached copy of the last value pushed to playControlsAvailableBehaviorSubject, so
     * playControlsAvailable() can answer synchronously.
     */
    private var controlsAvailable: Boolean = false
    /**
     * Mutated in place and emitted again on each change, so every emission is this same instance.
     * resetState swaps in a new one.
     */
    private var promptInfo = PromptInfo("", "", "", "", false)
    private var unitConnected: Boolean = false

    /**
     * A one-shot flag. seekTo sets it, and the next position update from zone/play_state/position
     * is dropped and the flag is cleared.
     */
    private var ignorePlayPosition: Boolean = false
    /**
     * Mutated in place, then re-emitted through playingFromInfoBehaviorSubject by
     * updatePlayingFromInfo and handleZonePlayState.
     */
    private var playingFromInfo = PlayingFromInfo(PlayingFromType.OTHER, "")

    /**
     * Latest zone play state with non-null metadata. updatePlayingFromInfo reads it for the cast
     * name and getQobuzTrackId reads it for the track id.
     */
    private var zonePlayState: ZonePlayState? = null
    /**
     * Latest now-playing data. notifyPromptInfoChange reads its prompt name.
     */
    private var zoneNowPlaying: ZoneNowPlaying? = null
    /**
     * Shuffle and repeat are only updated from a zone play state without a prompt, and are shown
     * only when the matching control is supported.
     */
    private var shuffle: Boolean = false
    private var modeRepeat: ModeRepeat = ModeRepeat.OFF

    /**
     * Holds the two subscriptions that live as long as the controller: unit connected and unit
     * changed.
     */
    private val compositeDisposable = CompositeDisposable()
    /**
     * Holds everything tied to one unit: websocket subscriptions and in-flight commands.
     * requestUnitInfo clears it before subscribing again, so nothing from a previous unit keeps
     * running.
     */
    private val unitCompositeDisposable = CompositeDisposable()

    companion object {
        private const val TAG = "PlaybackController"
    }

    /**
     * resetState runs before the subscriptions are added, so every subject already has a value if
     * a subscription delivers an event during construction.
     */
    init {
        resetState()
        compositeDisposable.add(unitConnectedDisposable())
        compositeDisposable.add(associatedUnitDisposable())
    }

    /**
     * clear() disposes every subscription but leaves both containers usable. Nothing here
     * re-subscribes afterwards, though.
     */
    fun cleanup() {
        compositeDisposable.clear()
        unitCompositeDisposable.clear()
    }

    /**
     * Returns every subject and derived field to a "nothing known" state. It leaves unitName,
     * unitConnected and nowPlayingEndpointAvailable alone, because those come from unit events
     * rather than from the unit's data.
     */
    private fun resetState() {
        seekVisibleBehaviorSubject.onNext(false)
        playControlsAvailableBehaviorSubject.onNext(false)
        standbyControlVisibleBehaviorSubject.onNext(false)
        miniPlayerVisibleBehaviorSubject.onNext(false)

        titleArtistBehaviorSubject.onNext("")
        titleBehaviorSubject.onNext("")
        artistBehaviorSubject.onNext("")
        albumBehaviorSubject.onNext("")
        contextBehaviorSubject.onNext("")
        bitrateCodecBehaviorSubject.onNext("")

        elapsedTimeBehaviorSubject.onNext(0)
        trackDurationBehaviorSubject.onNext(0)
        miniPlayerIconResIdBehaviorSubject.onNext(-1)

        physicalInputBehaviorSubject.onNext(PhysicalInputMetadata(true))
        promptInfoBehaviorSubject.onNext(PromptInfo("", "", "", "", false))
        playingFromInfoBehaviorSubject.onNext(PlayingFromInfo(true))
        albumArtBehaviorSubject.onNext(AlbumArt(true))

        playButtonStateBehaviorSubject.onNext(ButtonState(false, false))
        shuffleButtonStateBehaviorSubject.onNext(ButtonState(false, false))
        repeatButtonStateBehaviorSubject.onNext(RepeatButtonState(false, ModeRepeat.OFF))
        skipNextButtonStateBehaviorSubject.onNext(ButtonState(false, false))
        skipPreviousButtonStateBehaviorSubject.onNext(ButtonState(false, false))

        isSeekableBehaviorSubject.onNext(false)
        hasSignalBehaviorSubject.onNext(false)
        presettableBehaviorSubject.onNext(false)
        trackDetailsAvailableBehaviorSubject.onNext(false)
        mqaBehaviorSubject.onNext(Mqa.NONE)

        nowPlayingBehaviorSubject.onNext(ZoneNowPlaying())

        streamIdBehaviorSubject.onNext("")

        modeRepeat = ModeRepeat.OFF
        shuffle = false
        playSupported = false
        pauseSupported = false
        stopSupported = false
        toggleSupported = false
        skipNextSupported = false
        skipPreviousSupported = false
        shuffleSupported = false
        repeatSupported = false
        currentPlayControl = null
        currentPlayState = null
        currentSourceID = "NONE"
        sourceList = null
        currentSourceName = null
        powerState = PowerState.OFF
        controlsAvailable = false
        promptInfo = PromptInfo("", "", "", "", false)
        ignorePlayPosition = false
        playingFromInfo = PlayingFromInfo(PlayingFromType.OTHER, "")

        zonePlayState = null
        zoneNowPlaying = null
        airplayName = null
    }

    /**
     * Detect when the associated unit changes
     */
    private fun associatedUnitDisposable(): Disposable {
        // The name and the endpoint flag are stored before requestUnitInfo runs, so the new
        // subscriptions and the now-playing decision apply to the new unit.
        return StreamMagicHome.associatedUnit
                .onUnitChanged()
                .subscribe({
                    Log.d(TAG, "onUnitChanged " + it.name)

                    unitName = it.name
                    nowPlayingEndpointAvailable = it.isEndpointAvailable(Endpoint.ZONE_NOW_PLAYING)

                    requestUnitInfo()
                })
    }

    /**
     * The order matters: first reset state, then drop the old unit's subscriptions, then subscribe
     * again. If no unit or websocket exists, each builder returns null and
     * addToUnitCompositeDisposable skips it. zonePlayState is subscribed twice: once filtered for
     * metadata, once only for the play state.
     */
    private fun requestUnitInfo() {
        resetState()
        unitCompositeDisposable.clear()
        addToUnitCompositeDisposable(systemSourcesDisposable())
        addToUnitCompositeDisposable(systemSourcesAirplayDisposable())
        addToUnitCompositeDisposable(zonePlayStateDisposable())
        addToUnitCompositeDisposable(zonePlayStatePositionDisposable())
        addToUnitCompositeDisposable(inputSourceDisposable())
        addToUnitCompositeDisposable(zonePlayControlSpecDisposable())
        addToUnitCompositeDisposable(playStateDisposable())
        addToUnitCompositeDisposable(powerStateDisposable())
        addToUnitCompositeDisposable(unitNameDisposable())
        if (nowPlayingEndpointAvailable) {
            addToUnitCompositeDisposable(zoneNowPlayingDisposable())
        }
    }

    /**
     * Only subscribed when the unit offers ZONE_NOW_PLAYING. Each event refreshes skip support,
     * metadata, prompt, album art, progress and the Airable stream id.
     */
    private fun zoneNowPlayingDisposable(): Disposable? {
        // Local to one subscription, so the RADIO_USER property is set at most once per
        // subscription. It can be set again after requestUnitInfo builds a new subscription.
        var radioUserLogged = false
        return smoipObservables()?.zoneNowPlaying()
                ?.observeOn(AndroidSchedulers.mainThread())
                ?.subscribe({
                    // Null data is replaced with an empty ZoneNowPlaying, so subscribers never
                    // receive null.
                    nowPlayingBehaviorSubject.onNext(it.data ?: ZoneNowPlaying())
                    // contains on a null controls list yields null, and == true turns that into
                    // false, which disables the button.
                    skipNextSupported = it.data?.controls?.contains(NowPlayingControl.TRACK_NEXT) == true
                    skipPreviousSupported = it.data?.controls?.contains(NowPlayingControl.TRACK_PREVIOUS) == true
                    updateButtonStates()
                    // Must be assigned before updateMetaData, because updateMetaData calls
                    // showPrompt, which reads zoneNowPlaying's prompt name.
                    zoneNowPlaying = it.data
                    updateMetaData(it.data)
                    updateProgressBar(it.data)
                    // Non-Airable input classes reset the stream id to "", so a stale id never
                    // outlives its stream.
                    val streamId = if (InputClasses.isAirableStream(it.data?.display?.inputClass)) {
                        it.data?.display?.streamId.orEmpty()
                    } else {
                        ""
                    }
                    streamIdBehaviorSubject.onNext(streamId)

                    val sourceId = it.data?.source?.id
                    if (sourceId == "IR") {
                        if (!radioUserLogged) {
                            AnalyticsHelper.setUserProperty("RADIO_USER", true.toString())
                            radioUserLogged = true
                        }
                    }
                }, {
                    Log.e(TAG, "zoneNowPlaying ERROR")
                })
    }

    /**
     * Detect when the unit connected state changes
     */
    private fun unitConnectedDisposable(): Disposable {
        // unitConnected is stored before requestUnitInfo, because updatePlayControlsVisibility
        // reads it. On disconnect, the reset is followed by no-device album art and a NO_DEVICE
        // playing-from value, which override the reset placeholders.
        return StreamMagicHome.associatedUnit
                .unitConnectedObservable()
                .subscribe({
                    unitConnected = it
                    if (unitConnected) {
                        requestUnitInfo()
                    } else {
                        resetState()
                        albumArtBehaviorSubject.onNext(AlbumArt(null, R.drawable.ic_no_album_no_device))
                        playingFromInfoBehaviorSubject.onNext(
                                PlayingFromInfo(PlayingFromType.NO_DEVICE, "")
                        )
                    }
                })
    }

    /**
     * Returns null when there is no associated unit or it has no websocket. Every feed builder
     * then returns null as well.
     */
    private fun smoipObservables(): SmoipObservables? {
        return StreamMagicHome.associatedUnit.getUnit()?.webSocket?.getObservables()
    }

    /**
     * A rename only refreshes the prompt, and that emits only once a source name is known too.
     */
    private fun unitNameDisposable(): Disposable {
        return StreamMagicHome.associatedUnit
                .onUnitNameChanged()
                .subscribe({
                    unitName = it
                    notifyPromptInfoChange()
                })
    }

    /**
     * Each power state goes to handlePowerStateChanged on the main thread.
     */
    private fun powerStateDisposable(): Disposable? {
        return smoipObservables()?.powerState()
                ?.observeOn(AndroidSchedulers.mainThread())
                ?.subscribe({
                    handlePowerStateChanged(it)
                }, {
                    Log.e(TAG, "zonePlayStatePositionObservable ERROR")
                })
    }

    /**
     * A new source list re-resolves the current source's display name.
     */
    private fun systemSourcesDisposable(): Disposable? {
        return smoipObservables()?.systemSources()
                ?.observeOn(AndroidSchedulers.mainThread())
                ?.subscribe({
                    Log.d(TAG, "system/sources " + it)

                    sourceList = it
                    updateCurrentSourceName()
                }, {
                    Log.e(TAG, "zonePlayStatePositionObservable ERROR")
                })
    }

    /**
     * The AirPlay name is kept and the prompt refreshed; it only shows while the source id is
     * "AIRPLAY".
     */
    private fun systemSourcesAirplayDisposable(): Disposable? {
        return smoipObservables()?.systemSourcesAirplay()
            ?.observeOn(AndroidSchedulers.mainThread())
            ?.subscribe({
                Log.d(TAG, "system/sources/airplay $it")
                airplayName = it.name
                notifyPromptInfoChange()
            }, {
                Log.logThrowable(TAG, "systemSourcesAirplay", it)
            })
    }

    /**
     * The field is assigned first because updateCurrentSourceName returns early unless the power
     * state is ON. For NETWORK, the standby control appears and album art switches to the standby
     * image. Any other state only hides the standby control.
     */
    private fun handlePowerStateChanged(powerState: PowerState) {
        Log.d(TAG, "powerState=$powerState")
        this.powerState = powerState

        updateCurrentSourceName()

        standbyControlVisibleBehaviorSubject.onNext(powerState == PowerState.NETWORK)

        if (powerState == PowerState.NETWORK) {
            albumArtBehaviorSubject.onNext(AlbumArt(null, R.drawable.ic_no_album_standby))
        }
    }

    /**
     * Scans the whole list, so the last entry whose id matches wins. If none matches, the previous
     * name is kept. Example: with the list [{id "X", name "Y"}] and current id "X", the name
     * becomes "Y". With no list, it becomes "X".
     */
    private fun updateCurrentSourceName() {
        if (powerState != PowerState.ON) {
            return  // Nothing to update if unit is in standby
        }
        Log.d(TAG, "updateCurrentSourceName (current ID = $currentSourceID, Name = $currentSourceName)")

        sourceList?.let {
            for (source in it) {
                if (source.id == currentSourceID) {
                    currentSourceName = source.name
                }
            }

        } ?: run {
            currentSourceName = currentSourceID
        }

        Log.d(TAG, "currentSourceName = $currentSourceName")

        notifyPromptInfoChange()
        updatePlayingFromInfo()
    }

    /**
     * The try/catch keeps one bad state from ending the subscription. In RxJava an exception
     * thrown in onNext would dispose the stream and route to onError.
     */
    private fun zonePlayStateDisposable(): Disposable? {
        return smoipObservables()?.zonePlayState()
                ?.observeOn(AndroidSchedulers.mainThread())
                ?.filter { it.metadata != null }
                ?.subscribe({
                    try {
                        handleZonePlayState(it)
                    } catch (e: Exception) {
                        Log.d(TAG, "handleZonePlayState EXCEPTION $e")
                    }
                }, {
                    Log.e(TAG, "handleZonePlayState() ERROR")
                })
    }

    /**
     * Events with null data are dropped before the position is read.
     */
    private fun zonePlayStatePositionDisposable(): Disposable? {
        return smoipObservables()?.zonePlayStatePosition()
                ?.observeOn(AndroidSchedulers.mainThread())
                ?.filter { it.data != null }
                ?.map { it.data.position }
                ?.subscribe({
                    // Update play position (as long as "ignore play position" flag was not set)
                    if (!ignorePlayPosition) {
                        elapsedTimeBehaviorSubject.onNext(it)
                    }
                    // Reset ignore play position flag
                    ignorePlayPosition = false
                }, {
                    Log.e(TAG, "zonePlayStatePositionObservable ERROR")
                })
    }

    /**
     * Each reported input source goes to handleSourceChange on the main thread.
     */
    private fun inputSourceDisposable(): Disposable? {
        return smoipObservables()?.inputSource()
                ?.observeOn(AndroidSchedulers.mainThread())
                ?.subscribe({
                    handleSourceChange(it)
                }, {
                    Log.e(TAG, "inputSource() ERROR")
                })
    }

    /**
     * A separate subscription with no metadata filter, so the play state and icon stay current
     * even when metadata is null.
     */
    private fun playStateDisposable(): Disposable? {
        return smoipObservables()?.zonePlayState()
                ?.observeOn(AndroidSchedulers.mainThread())
                ?.map { it.state }
                ?.subscribe({
                    Log.d(TAG, "RX: playState $it")
                    currentPlayState = it
                    updatePlayIcon()
                }, {
                    Log.e(TAG, "zonePlayStatePositionObservable ERROR")
                })
    }

    /**
     * PLAY, PAUSE, STOP and TOGGLE together decide the play button, play icon and control
     * visibility. SHUFFLE and REPEAT enable their buttons, and SEEK sets the seekable flag.
     */
    private fun zonePlayControlSpecDisposable(): Disposable? {
        return smoipObservables()?.zonePlayControlSpec()
                ?.observeOn(AndroidSchedulers.mainThread())
                ?.map { SmoipMappers.playControlSpecResponseMapper(it) }
                ?.subscribe({
                    Log.d(TAG, "zone/play_control/spec $it")

                    currentPlayControl = it.playControlSpec
                    playSupported = it.playControlSpec.contains(PlayControl.PLAY)
                    stopSupported = it.playControlSpec.contains(PlayControl.STOP)
                    toggleSupported = it.playControlSpec.contains(PlayControl.TOGGLE)
                    pauseSupported = it.playControlSpec.contains(PlayControl.PAUSE)
                    // A single SKIP capability enables both next and previous. With the
                    // now-playing endpoint, its own directional controls decide instead.
                    if (!nowPlayingEndpointAvailable) {
                        skipNextSupported = it.playControlSpec.contains(PlayControl.SKIP)
                        skipPreviousSupported = it.playControlSpec.contains(PlayControl.SKIP)
                    }
                    shuffleSupported = it.playControlSpec.contains(PlayControl.SHUFFLE)
                    repeatSupported = it.playControlSpec.contains(PlayControl.REPEAT)

                    val isSeekable = it.playControlSpec.contains(PlayControl.SEEK)

                    Log.d(TAG, "RX: playControlSpec")
                    Log.d(TAG, "  play $playSupported")
                    Log.d(TAG, "  pause $pauseSupported")
                    Log.d(TAG, "  stop $stopSupported")
                    Log.d(TAG, "  toggle $toggleSupported")
                    Log.d(TAG, "  skip $skipNextSupported")
                    Log.d(TAG, "  shuffle $shuffleSupported")
                    Log.d(TAG, "  repeat $repeatSupported")
                    Log.d(TAG, "  seekable $isSeekable")

                    updatePlayIcon()
                    updateButtonStates()

                    isSeekableBehaviorSubject.onNext(isSeekable)
                }, {
                    Log.e(TAG, "zonePlayControlSpecObservable ERROR")
                })
    }

    /**
     * The play button is enabled if any of play, pause, stop or toggle is supported. Shuffle shows
     * as active only when it is supported. Repeat is forced to OFF when unsupported, so a stale
     * mode never shows on a disabled button.
     */
    private fun updateButtonStates() {
        val playBehaviorSubjectOn = toggleSupported || playSupported || pauseSupported || stopSupported
        playButtonStateBehaviorSubject.onNext(ButtonState(playBehaviorSubjectOn, false))

        val shuffleBehaviorSubjectActive = if (shuffleSupported) shuffle else false

        shuffleButtonStateBehaviorSubject.onNext(ButtonState(shuffleSupported, shuffleBehaviorSubjectActive))

        val repeatBehaviorSubjectModeRepeat = if (repeatSupported) modeRepeat else ModeRepeat.OFF

        repeatButtonStateBehaviorSubject.onNext(RepeatButtonState(repeatSupported, repeatBehaviorSubjectModeRepeat))

        skipNextButtonStateBehaviorSubject.onNext(ButtonState(skipNextSupported, false))

        skipPreviousButtonStateBehaviorSubject.onNext(ButtonState(skipPreviousSupported, false))
    }

    /**
     * Example: with only TOGGLE, the icon is play-pause whatever the state. With PLAY and PAUSE
     * while PLAYING, it is pause. With PLAY and STOP but no PAUSE while PLAYING, it is stop.
     * Otherwise it is play. It also re-evaluates control visibility.
     */
    private fun updatePlayIcon() {
        var playIconResId = R.drawable.ic_play

        // If only toggle is supported then show the play-pause icon
        if (toggleSupported && !playSupported && !pauseSupported && !stopSupported) {
            playIconResId = R.drawable.ic_play_pause
        }
        // Else show play or stop depending on current play state
        else {
            if (currentPlayState == PlayState.PLAYING) {
                playIconResId = if (pauseSupported) R.drawable.ic_pause else R.drawable.ic_stop
            }
        }

        miniPlayerIconResIdBehaviorSubject.onNext(playIconResId)

        updatePlayControlsVisibility()
    }

    /**
     * Controls show only while a unit is connected and at least one of play, pause, stop or toggle
     * is supported. The result goes to both the subject and the cached field.
     */
    private fun updatePlayControlsVisibility() {
        // Show controls if there's a play control option available
        var controlsAvailable = false
        if (unitConnected && (toggleSupported || playSupported || pauseSupported || stopSupported)) {
            controlsAvailable = true
        }
        playControlsAvailableBehaviorSubject.onNext(controlsAvailable)
        this.controlsAvailable = controlsAvailable
    }

    /**
     * A null id, "NONE" or the current id is ignored. The return inside let leaves the whole
     * method. The prompt and playing-from updates are repeated here because
     * updateCurrentSourceName does nothing unless the unit is ON.
     */
    private fun handleSourceChange(inputSource: InputSource) {
        Log.d(TAG, "handleSourceChange ${inputSource.id}")

        inputSource.id?.let { newSourceId ->
            if (newSourceId != "NONE") {
                if (currentSourceID == newSourceId) {
                    Log.d(TAG, "  IGNORE - source has not changed")
                    return
                }

                currentSourceID = newSourceId

                updateCurrentSourceName()
                notifyPromptInfoChange()
                updatePlayingFromInfo()

                // Re-read the zone play state for the new source
                addToUnitCompositeDisposable(
                        getZonePlayStateDisposable()
                )
            }
        }
    }

    /**
     * The cast source name takes precedence. If there is no zone play state, or the decoder
     * returns null, the current source name is used instead.
     */
    private fun updatePlayingFromInfo() {
        playingFromInfo.text = zonePlayState?.let {
            MetadataDecoder.getCastSourceName(it)
        } ?: run {
            currentSourceName
        }
        playingFromInfoBehaviorSubject.onNext(playingFromInfo)
    }

    /**
     * Requests the zone play state for "ZONE1" on the io scheduler. Both callbacks are empty, so
     * the response and any error are discarded here.
     */
    private fun getZonePlayStateDisposable(): Disposable? {
        return httpApi()?.zonePlayState("ZONE1")
                ?.subscribeOn(Schedulers.io())
                ?.subscribe({
                }, {
                })
    }

    /**
     * Emits only when both the unit name and the source name are known. The local copies allow the
     * null checks to smart-cast. The prompt name is null whenever there is no now-playing prompt.
     */
    private fun notifyPromptInfoChange() {
        // Update prompt info
        val unitName = unitName
        val sourceName = currentSourceName

        if (unitName != null && sourceName != null) {
            promptInfo.sourceID = currentSourceID

            promptInfo.sourceName = sourceName

            promptInfo.unitName = if (currentSourceID == "AIRPLAY" && airplayName != null) {
                airplayName!!
            } else {
                unitName
            }

            promptInfo.promptName = zoneNowPlaying?.prompt?.name

            promptInfoBehaviorSubject.onNext(promptInfo)
        }
    }

    /**
     * Returns the name of the first source with a matching id, or "" when the list is null or
     * nothing matches.
     */
    private fun getSourceName(sourceId: String?): String {
        return sourceList?.firstOrNull {
            it.id == sourceId
        }?.name ?: ""
    }

    /**
     * The showing flag is stored even when notifyPromptInfoChange emits nothing, so it appears in
     * the next emission.
     */
    private fun showPrompt(show: Boolean) {
        promptInfo.showing = show

        notifyPromptInfoChange()
    }

    /**
     * The when branches are checked in order, so a cast source name wins over any metadata type.
     * Airable Qobuz and Tidal metadata map to the same types as the native services. In the prompt
     * branch, the playing-from text becomes the name of the metadata's source id, overriding what
     * updatePlayingFromInfo set. Shuffle, repeat and button states change only when no prompt is
     * showing.
     */
    private fun handleZonePlayState(zonePlayState: ZonePlayState) {
        Log.d(TAG, "handleZonePlayState $zonePlayState")

        this.zonePlayState = zonePlayState

        presettableBehaviorSubject.onNext(zonePlayState.isPresettable)
        trackDetailsAvailableBehaviorSubject.onNext(zonePlayState.metadata is QobuzMetadata)
        mqaBehaviorSubject.onNext(zonePlayState.metadata.mqa ?: Mqa.NONE)
        playingFromInfo.playingFromType = when {
            MetadataDecoder.getCastSourceName(zonePlayState) != null -> {
                PlayingFromType.CAST
            }
            zonePlayState.metadata is TidalMetadata -> {
                PlayingFromType.TIDAL
            }
            zonePlayState.metadata is TidalConnectMetadata -> {
                PlayingFromType.TIDAL_CONNECT
            }
            zonePlayState.metadata is QobuzConnectMetadata -> {
                PlayingFromType.QOBUZ_CONNECT
            }
            zonePlayState.metadata is SpotifyMetadata -> {
                PlayingFromType.SPOTIFY
            }
            zonePlayState.metadata is QplayMetadata -> {
                PlayingFromType.QPLAY
            }
            zonePlayState.metadata is QobuzMetadata -> {
                PlayingFromType.QOBUZ
            }
            zonePlayState.metadata is AirableDeezerMetadata -> {
                PlayingFromType.DEEZER
            }
            zonePlayState.metadata is AirableAmazonMetadata -> {
                PlayingFromType.AMAZON
            }
            zonePlayState.metadata is AirableQobuzMetadata -> {
                PlayingFromType.QOBUZ

            }
            zonePlayState.metadata is AirableTidalMetadata -> {
                PlayingFromType.TIDAL
            }
            else -> {
                PlayingFromType.OTHER
            }
        }
        updatePlayingFromInfo()

        // While a prompt is showing, the physical input display is cleared and nothing else is
        // updated for this state.
        if (MetadataDecoder.decodeIsShowPrompt(zonePlayState)) {
            if (!nowPlayingEndpointAvailable) {
                showPrompt(true)
            }
            playingFromInfo.text = getSourceName(zonePlayState.metadata?.source)
            playingFromInfoBehaviorSubject.onNext(playingFromInfo)
            if (!nowPlayingEndpointAvailable) {
                albumArtBehaviorSubject.onNext(
                        AlbumArt(null, MetadataDecoder.getNoAlbumArtResId(zonePlayState))
                )
            }
            physicalInputBehaviorSubject.onNext(PhysicalInputMetadata(true))
            // Nothing else to do while prompt is showing
        } else {
            if (!nowPlayingEndpointAvailable) {
                showPrompt(false)
            }

            // When decoded physical input metadata exists, it is shown and the track metadata is
            // left unchanged. Otherwise the placeholder is pushed and the title, artist and album
            // are decoded instead.
            if (!nowPlayingEndpointAvailable) {
                // No prompt so show physical input details
                MetadataDecoder.decodePhysicalInput(zonePlayState)?.let {
                    physicalInputBehaviorSubject.onNext(it)
                } ?: run {
                    // No updated physical input metadata
                    physicalInputBehaviorSubject.onNext(PhysicalInputMetadata(true))
                    updateMetaData(zonePlayState)
                }
                updateProgressBar(zonePlayState)
            }

            // Display the album art and whether there is a signal
            if (zonePlayState.metadata is Input) {
                if (!nowPlayingEndpointAvailable) {
                    // Show the no-album art image that has been mapped to this type of input
                    albumArtBehaviorSubject.onNext(
                            AlbumArt(null, MetadataDecoder.getNoAlbumArtResId(zonePlayState))
                    )
                }
                // Update signal visibility
                hasSignalBehaviorSubject.onNext((zonePlayState.metadata as Input).isSignal)
            } else {
                if (!nowPlayingEndpointAvailable) {
                    // Show the album art
                    albumArtBehaviorSubject.onNext(
                        AlbumArt(zonePlayState.metadata.artUrl, MetadataDecoder.getNoAlbumArtResId(zonePlayState))
                    )
                }
            }

            // Shuffle state
            shuffle = SmoipMappers.zonePlayStateToShuffleState(zonePlayState)

            // Repeat state
            modeRepeat = zonePlayState.modeRepeat

            updateButtonStates()
        }
    }

    /**
     * The scrub bar is shown when the decoder allows it, but duration and position are pushed only
     * for Track metadata. Other metadata keeps the previous numbers.
     */
    private fun updateProgressBar(zonePlayState: ZonePlayState) {
        if (MetadataDecoder.decodeShowScrub(zonePlayState)) {
            seekVisibleBehaviorSubject.onNext(true)

            // Track duration and position in seconds
            zonePlayState.metadata.let {
                if (it is Track) {
                    trackDurationBehaviorSubject.onNext(it.duration)
                    elapsedTimeBehaviorSubject.onNext(zonePlayState.position)
                }
            }
        } else {
            seekVisibleBehaviorSubject.onNext(false)
        }
    }

    /**
     * A missing duration counts as -1, so the bar is hidden. Example: duration 240 and position 30
     * shows the bar with 240 and 30. Duration 0 hides the bar but still pushes 0 as the duration.
     */
    private fun updateProgressBar(zoneNowPlaying: ZoneNowPlaying?) {
        val duration = zoneNowPlaying?.display?.progress?.duration
        val seekVisible = (duration ?: -1) > 0
        seekVisibleBehaviorSubject.onNext(seekVisible)

        zoneNowPlaying?.let { np ->
            duration?.let { d ->
                trackDurationBehaviorSubject.onNext(d)
            }
            np.display?.progress?.position?.let { p ->
                elapsedTimeBehaviorSubject.onNext(p)
            }
        }
    }

    /**
     * The combined title is built only when line1 is not blank, and otherwise keeps its old value.
     * Example: "A", "B" and "" give "A - B". The prompt shows whenever a prompt object is present.
     * The source image comes from the display's input class, or from the source id when there is
     * no display.
     */
    private fun updateMetaData(zoneNowPlaying: ZoneNowPlaying?) {
        val display = zoneNowPlaying?.display
        val line1 = display?.line1.orEmpty()
        val line2 = display?.line2.orEmpty()
        val line3 = display?.line3.orEmpty()

        if (line1.isNotBlank()) {
            var combined = line1
            if (line2.isNotBlank()) combined += " - $line2"
            if (line3.isNotBlank()) combined += " - $line3"
            titleArtistBehaviorSubject.onNext(combined)
        }

        val promptVisible = zoneNowPlaying?.prompt != null
        showPrompt(promptVisible)

        titleBehaviorSubject.onNext(line1)
        artistBehaviorSubject.onNext(line2)
        albumBehaviorSubject.onNext(line3)
        contextBehaviorSubject.onNext(display?.context.orEmpty())
        bitrateCodecBehaviorSubject.onNext(display?.format.orEmpty())

        val sourceDrawable = display?.let {
            InputSourceUtils.inputClassToNowPlayingDrawable(it.inputClass)
        } ?: run {
            InputSourceUtils.getNowPlayingDrawable(zoneNowPlaying?.source?.id)
        }

        albumArtBehaviorSubject.onNext(
            AlbumArt(display?.artUrl, sourceDrawable)
        )
    }

    /**
     * An artist without a title is dropped from the combined string. Example: a null title with
     * artist "B" gives "", and title "A" with artist "B" gives "A - B". The context is always
     * cleared here.
     */
    private fun updateMetaData(zonePlayState: ZonePlayState) {
        Log.d(TAG, "updateMetaData")

        val title = MetadataDecoder.decodeTitle(zonePlayState)
        val artist = MetadataDecoder.decodeArtist(zonePlayState)
        val album = MetadataDecoder.decodeAlbum(zonePlayState)

        Log.d(TAG, "title = $title")
        Log.d(TAG, "artist = $artist")
        Log.d(TAG, "album = $album")

        var titleArtist = ""
        if (title != null) {
            titleArtist += title
            if (artist != null) {
                titleArtist += " - $artist"
            }
        }

        titleArtistBehaviorSubject.onNext(titleArtist)

        titleBehaviorSubject.onNext(title ?: "")
        artistBehaviorSubject.onNext(artist ?: "")
        albumBehaviorSubject.onNext(album ?: "")
        contextBehaviorSubject.onNext("")
    }

    /**
     * Null disposables, from a missing API or websocket, are skipped, so callers need not check.
     */
    private fun addToUnitCompositeDisposable(disposable: Disposable?) {
        disposable?.let {
            unitCompositeDisposable.add(it)
        }
    }

    /**
     * Toggle and stop both go through playControl with a fixed control value.
     */
    override fun togglePlaying() {
        playControl(PlayControl.TOGGLE)
    }

    override fun stop() {
        playControl(PlayControl.STOP)
    }

    /**
     * Only errors are handled, by logging. No playback state is changed here. The call is tracked
     * per unit, so a unit switch disposes it.
     */
    private fun playControl(control: PlayControl) {
        val disposable = httpApi()?.playControl("ZONE1", control)
                ?.subscribeOn(Schedulers.io())
                ?.observeOn(AndroidSchedulers.mainThread())
                ?.subscribe({
                }, {
                    Log.logThrowable(TAG, "playControl", it)
                })
        addToUnitCompositeDisposable(disposable)
    }

    /**
     * Skip, shuffle and repeat follow the same pattern: an HTTP call for "ZONE1" on io, with
     * errors logged and the disposable tracked per unit.
     */
    override fun skipNext() {
        val disposable = httpApi()?.skipNext("ZONE1")
                ?.subscribeOn(Schedulers.io())
                ?.observeOn(AndroidSchedulers.mainThread())
                ?.subscribe({
                }, {
                    Log.logThrowable(TAG, "skipNext() ERROR", it)
                })
        addToUnitCompositeDisposable(disposable)
    }

    override fun skipPrevious() {
        val disposable = httpApi()?.skipPrevious("ZONE1")
                ?.subscribeOn(Schedulers.io())
                ?.observeOn(AndroidSchedulers.mainThread())
                ?.subscribe({
                }, {
                    Log.logThrowable(TAG, "skipPrevious() ERROR", it)
                })
        addToUnitCompositeDisposable(disposable)
    }

    override fun toggleShuffle() {
        val disposable = httpApi()?.setShuffle("ZONE1", ShuffleMode.TOGGLE)
                ?.subscribeOn(Schedulers.io())
                ?.observeOn(AndroidSchedulers.mainThread())
                ?.subscribe({
                }, {
                    Log.logThrowable(TAG, "setShuffle() ERROR", it)
                })
        addToUnitCompositeDisposable(disposable)
    }

    override fun toggleRepeat() {
        val disposable = httpApi()?.setRepeat("ZONE1", RepeatMode.TOGGLE)
                ?.subscribeOn(Schedulers.io())
                ?.observeOn(AndroidSchedulers.mainThread())
                ?.subscribe({
                }, {
                    Log.logThrowable(TAG, "setRepeat() ERROR", it)
                })
        addToUnitCompositeDisposable(disposable)
    }

    /**
     * Sends a request to set the power state to ON.
     */
    override fun toggleStandby() {
        val disposable = httpApi()?.setPowerState(PowerState.ON)
                ?.subscribeOn(Schedulers.io())
                ?.observeOn(AndroidSchedulers.mainThread())
                ?.subscribe({
                }, {
                    Log.logThrowable(TAG, "setPowerState() ERROR", it)
                })
        addToUnitCompositeDisposable(disposable)
    }

    /**
     * The flag is set before the request so that a position update already in flight does not snap
     * the bar back. Only the zone/play_state/position feed checks it.
     */
    override fun seekTo(position: Int) {
        // Set the ignore flag so that the position doesn't jump whilst the seek is being performed.
        ignorePlayPosition = true

        val disposable = httpApi()?.seekTo("ZONE1", position)
                ?.subscribeOn(Schedulers.io())
                ?.observeOn(AndroidSchedulers.mainThread())
                ?.subscribe({
                }, {
                    Log.logThrowable(TAG, "seekTo() ERROR", it)
                })
        addToUnitCompositeDisposable(disposable)
    }

    /**
     * Returns null when no API is available, and every command then does nothing.
     */
    private fun httpApi(): ISmoipHttpApi? {
        return StreamMagicHome.httpApi()
    }

    override fun nowPlayingObservable(): Observable<ZoneNowPlaying> {
        return nowPlayingBehaviorSubject
    }

    override fun getNowPlayingInfo(): ZoneNowPlaying? {
        return nowPlayingBehaviorSubject.value
    }

    override fun miniPlayerVisibleObservable(): Observable<Boolean> {
        return miniPlayerVisibleBehaviorSubject
    }

    override fun seekVisibleObservable(): Observable<Boolean> {
        return seekVisibleBehaviorSubject
    }

    override fun playControlsAvailableObservable(): Observable<Boolean> {
        return playControlsAvailableBehaviorSubject
    }

    override fun standbyModeObservable(): Observable<Boolean> {
        return standbyControlVisibleBehaviorSubject
    }

    override fun titleArtistObservable(): Observable<String> {
        return titleArtistBehaviorSubject
    }

    override fun elapsedTimeObservable(): Observable<Int> {
        return elapsedTimeBehaviorSubject
    }

    override fun trackDurationObservable(): Observable<Int> {
        return trackDurationBehaviorSubject
    }

    /**
     * Hides the -1 seed, so subscribers only receive real drawable ids.
     */
    override fun playButtonIconResIdObservable(): Observable<Int> {
        return miniPlayerIconResIdBehaviorSubject.filter { it >= 0 }
    }

    /**
     * Drops empty placeholder values.
     */
    override fun physicalInputObservable(): Observable<PhysicalInputMetadata> {
        return physicalInputBehaviorSubject.filter { !it.empty }
    }

    override fun promptInfoObservable(): Observable<PromptInfo> {
        return promptInfoBehaviorSubject
    }

    /**
     * Returns the cached result of the last visibility check, not a fresh one.
     */
    override fun playControlsAvailable() = controlsAvailable

    /**
     * NETWORK is the only power state treated as standby.
     */
    override fun standbyMode() = powerState == PowerState.NETWORK

    override fun playingFromInfoObservable(): Observable<PlayingFromInfo> {
        return playingFromInfoBehaviorSubject.filter { !it.empty }
    }

    /**
     * Returns null when there is no value yet or the value is an empty placeholder.
     */
    override fun getPlayingFromInfo(): PlayingFromInfo? {
        val playingFromInfo = playingFromInfoBehaviorSubject.value
        return if (playingFromInfo?.empty == true) null else playingFromInfo
    }

    override fun albumArtObservable(): Observable<AlbumArt> {
        return albumArtBehaviorSubject.filter { !it.empty }
    }

    override fun titleObservable(): Observable<String> {
        return titleBehaviorSubject
    }

    override fun artistObservable(): Observable<String> {
        return artistBehaviorSubject
    }

    override fun albumObservable(): Observable<String> {
        return albumBehaviorSubject
    }

    override fun contextObservable(): Observable<String> {
        return contextBehaviorSubject
    }

    override fun bitrateCodecObservable(): Observable<String> {
        return bitrateCodecBehaviorSubject
    }

    override fun playButtonStateObservable(): Observable<ButtonState> {
        return playButtonStateBehaviorSubject.filter { !it.empty }
    }

    override fun shuffleButtonStateObservable(): Observable<ButtonState> {
        return shuffleButtonStateBehaviorSubject.filter { !it.empty }
    }

    override fun repeatButtonStateObservable(): Observable<RepeatButtonState> {
        return repeatButtonStateBehaviorSubject
    }

    override fun skipNextButtonStateObservable(): Observable<ButtonState> {
        return skipNextButtonStateBehaviorSubject.filter { !it.empty }
    }

    override fun skipPreviousButtonStateObservable(): Observable<ButtonState> {
        return skipPreviousButtonStateBehaviorSubject.filter { !it.empty }
    }

    override fun isSeekableObservable(): Observable<Boolean> {
        return isSeekableBehaviorSubject
    }

    override fun hasSignalObservable(): Observable<Boolean> {
        return hasSignalBehaviorSubject
    }

    override fun presettableObservable(): Observable<Boolean> {
        return presettableBehaviorSubject
    }

    /**
     * Returns false until a zone play state has reported presettability.
     */
    fun getPresettable() = presettableBehaviorSubject.value ?: false

    override fun trackDetailsAvailableObservable(): Observable<Boolean> {
        return trackDetailsAvailableBehaviorSubject
    }

    override fun getTrackDetailsAvailable() = trackDetailsAvailableBehaviorSubject.value ?: false

    override fun airableStreamIdObservable(): Observable<String> {
        return streamIdBehaviorSubject
    }

    /**
     * Returns "" when there is no stream id or it is not an Airable stream.
     */
    override fun getAirableStreamId(): String {
        return streamIdBehaviorSubject.value ?: ""
    }

    override fun mqaObservable(): Observable<Mqa> {
        return mqaBehaviorSubject
    }

    override fun getAlbumArt(): AlbumArt? {
        return albumArtBehaviorSubject.value
    }

    override fun getTitle(): String? {
        return titleBehaviorSubject.value
    }

    override fun getArtist(): String? {
        return artistBehaviorSubject.value
    }

    /**
     * Returns the stream id only while the last zone play state carries QobuzMetadata, and null
     * otherwise.
     */
    override fun getQobuzTrackId(): Int? {
        zonePlayState?.metadata?.let {
            if (it is QobuzMetadata) {
                return it.streamId
            }
        }
        return null
    }
}
