/*
 * Declares the streams a caller can subscribe to for one device's state, with each stream typed to
 * its own model or response class so a consumer takes only the values it needs. Zone-level streams
 * (audio, volume, playback, now playing, messages) come first and system-level streams (sources,
 * services, power, update, UPnP) after. Nothing here fixes how values are produced or the order in
 * which they arrive.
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
import com.miretro.streammagic.smoip.model.ZoneMessage
import com.miretro.streammagic.smoip.model.ZonePlayState
import com.miretro.streammagic.smoip.model.response.SystemInfoResponse
import com.miretro.streammagic.smoip.model.response.SystemPowerResponse
import com.miretro.streammagic.smoip.model.response.SystemUpdateResponse
import com.miretro.streammagic.smoip.model.response.SystemUpnpResponse
import com.miretro.streammagic.smoip.model.response.ZoneAudioResponse
import com.miretro.streammagic.smoip.model.response.ZoneAudioSpecResponse
import com.miretro.streammagic.smoip.model.response.ZoneNowPlayingResponse
import com.miretro.streammagic.smoip.model.response.ZonePlayControlSpecResponse
import com.miretro.streammagic.smoip.model.response.ZonePlayStatePositionResponse
import com.miretro.streammagic.smoip.model.response.ZoneStateResponse
import com.miretro.streammagic.smoip.model.response.ZoneStateSpecResponse

import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject

/**
 * All methods but systemServices return a plain Observable, so callers can only listen and cannot
 * push values.
 */
interface ISmoipObservables {
    fun audioOutput(): Observable<AudioOutputType>
    fun inputSource(): Observable<InputSource>
    /**
     * Mute and pre-amp mode arrive as bare Booleans rather than wrapped response objects.
     */
    fun mute(): Observable<Boolean>
    fun powerState(): Observable<PowerState>
    fun presetsList(): Observable<PresetData>
    fun preAmpMode(): Observable<Boolean>
    fun queueInfo(): Observable<QueueInfo>
    /**
     * Volume percent, volume step and volume steps are separate Int streams, so a caller needing
     * more than one must subscribe to each.
     */
    fun volumePercent(): Observable<Int>
    fun volumeStep(): Observable<Int>
    fun volumeSteps(): Observable<Int>
    fun zoneAudio(): Observable<ZoneAudioResponse>
    fun zoneAudioSpec(): Observable<ZoneAudioSpecResponse>
    fun zoneMessages(): Observable<ZoneMessage>
    fun zoneNowPlaying(): Observable<ZoneNowPlayingResponse>
    fun zonePlayControlSpec(): Observable<ZonePlayControlSpecResponse>
    fun zonePlayState(): Observable<ZonePlayState>
    fun zonePlayStatePosition(): Observable<ZonePlayStatePositionResponse>
    fun zoneState(): Observable<ZoneStateResponse>
    fun zoneStateSpec(): Observable<ZoneStateSpecResponse>
    fun cbusMode(): Observable<Cbus>

    /**
     * System sources come as a whole List per emission, not as one InputSource at a time.
     */
    fun systemSources(): Observable<List<InputSource>>
    /**
     * A BehaviorSubject is returned here, so callers can read its latest value synchronously
     * through value or hasValue, and can also call onNext on it.
     */
    fun systemServices(): BehaviorSubject<List<Service>>
    fun systemSourcesAirplay(): Observable<Airplay>
    fun systemInfo(): Observable<SystemInfoResponse>
    fun systemPower(): Observable<SystemPowerResponse>
    fun systemServicesAmazon(): Observable<AuthenticatedUsers>
    fun systemSourcesCast(): Observable<CAST>
    fun systemUpdate(): Observable<SystemUpdateResponse>
    fun systemUpnp(): Observable<SystemUpnpResponse>
}
