/*
 * Declares the device's HTTP control endpoints as a Retrofit service interface, with paths
 * relative to the /smoip/ base URL that SmoipHttpControlPoint sets up. Each method maps to one GET
 * or POST. Most settings travel as query parameters, and many methods share a path and differ only
 * in which parameters they add. Retrofit leaves null query arguments out of the URL, so nullable
 * parameters let a caller send only the fields it wants. Typed results are parsed by the Gson
 * converter configured in SmoipHttpControlPoint, ResponseBody results come back unparsed, and each
 * returned Single or Observable issues its request only when subscribed.
 */
package com.miretro.streammagic.smoip.http

import com.miretro.streammagic.model.data.PlayControl
import com.miretro.streammagic.model.data.ServiceConfig
import com.miretro.streammagic.smoip.model.AuthenticateType
import com.miretro.streammagic.smoip.model.HomeTheatreBypass
import com.miretro.streammagic.smoip.model.Normalisation
import com.miretro.streammagic.smoip.model.PowerControl
import com.miretro.streammagic.smoip.model.PowerState
import com.miretro.streammagic.smoip.model.RepeatMode
import com.miretro.streammagic.smoip.model.ShuffleMode
import com.miretro.streammagic.smoip.model.SourceConfig
import com.miretro.streammagic.smoip.model.StandbyMode
import com.miretro.streammagic.smoip.model.SystemBluetoothRemote
import com.miretro.streammagic.smoip.model.SystemUpdate
import com.miretro.streammagic.smoip.model.TvOptimised
import com.miretro.streammagic.smoip.model.request.QueueAddRequest
import com.miretro.streammagic.smoip.model.response.PresetListResponse
import com.miretro.streammagic.smoip.model.response.QueueInfoResponse
import com.miretro.streammagic.smoip.model.response.QueueListResponse
import com.miretro.streammagic.smoip.model.response.SystemBluetoothScanResponse
import com.miretro.streammagic.smoip.model.response.SystemInfoResponse
import com.miretro.streammagic.smoip.model.response.SystemInfoSpecResponse
import com.miretro.streammagic.smoip.model.response.SystemNetworkWirelessResponse
import com.miretro.streammagic.smoip.model.response.SystemPowerResponse
import com.miretro.streammagic.smoip.model.response.SystemServicesAmazonResponse
import com.miretro.streammagic.smoip.model.response.SystemServicesResponse
import com.miretro.streammagic.smoip.model.response.SystemSourcesCASTResponse
import com.miretro.streammagic.smoip.model.response.SystemSourcesResponse
import com.miretro.streammagic.smoip.model.response.SystemUpdateResponse
import com.miretro.streammagic.smoip.model.response.SystemUpnpResponse
import com.miretro.streammagic.smoip.model.response.ZoneAudioOutputResponse
import com.miretro.streammagic.smoip.model.response.ZoneAudioResponse
import com.miretro.streammagic.smoip.model.response.ZoneAudioSpecResponse
import com.miretro.streammagic.smoip.model.response.ZonePlayStateResponse
import com.miretro.streammagic.smoip.model.response.ZoneStateSpecResponse

import io.reactivex.Observable
import io.reactivex.Single

import okhttp3.ResponseBody

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * Setter-style and getter-style methods often use the same path (system/info, system/update,
 * system/sources); only the query parameters sent tell them apart. Enum arguments are written with
 * their toString form, because the Gson converter supplies no string converter for query values.
 */
interface ISmoipHttpApi {

    /**
     * The same zone/play_control path also serves the repeat, shuffle, seek, skip, device and
     * queue play calls, each adding a different parameter next to zone.
     */
    @GET("zone/play_control")
    fun playControl(@Query("zone") zone: String, @Query("action") action: PlayControl): Single<ResponseBody>

    /**
     * The defaults fill in DEFAULT_ZONE and leave device null. A null device is dropped from the
     * query, so a bare call sends only zone=ZONE1.
     */
    @GET("zone/play_control")
    fun playControlDeviceCommand(
        @Query("zone") zone: String = SmoipHttpControlPoint.DEFAULT_ZONE,
        @Query("device") device: String? = null
    ): Single<ResponseBody>

    @GET("zone/play_control")
    fun setRepeat(@Query("zone") zone: String, @Query("mode_repeat") action: RepeatMode): Single<ResponseBody>

    @GET("zone/play_control")
    fun setShuffle(@Query("zone") zone: String, @Query("mode_shuffle") action: ShuffleMode): Single<ResponseBody>

    @GET("zone/play_control")
    fun seekTo(@Query("zone") zone: String, @Query("position") position: Int): Single<ResponseBody>

    /**
     * The fixed skip_track value in the path is kept and zone is appended after it, so for ZONE1
     * the request is zone/play_control?skip_track=1&zone=ZONE1; skipPrevious differs only by the
     * value -1.
     */
    @GET("zone/play_control?skip_track=1")
    fun skipNext(@Query("zone") zone: String): Single<ResponseBody>

    @GET("zone/play_control?skip_track=-1")
    fun skipPrevious(@Query("zone") zone: String): Single<ResponseBody>

    /**
     * Both power calls parse the reply into SystemPowerResponse, while most setters in this
     * interface hand back a raw body.
     */
    @GET("system/power")
    fun setPowerState(@Query("power") action: PowerState): Single<SystemPowerResponse>

    @GET("system/power")
    fun setStandbyMode(@Query("standby_mode") mode: StandbyMode): Single<SystemPowerResponse>

    @GET("system/info")
    fun setSystemInfoName(@Query("name") name: String): Single<ResponseBody>

    /**
     * A Boolean query value is sent as the text true or false.
     */
    @GET("system/info")
    fun setSystemInfoSourcesSetup(@Query("sources_setup") setup: Boolean): Single<ResponseBody>

    @GET("system/info")
    fun getSystemInfo(): Single<SystemInfoResponse>

    @GET("system/info/spec")
    fun getSystemInfoSpec(): Single<SystemInfoSpecResponse>

    /**
     * Each zone/state method below sends zone plus exactly one other parameter, so a single call
     * never combines mute, source and volume values.
     */
    @GET("zone/state")
    fun mute(@Query("zone") zone: String, @Query("mute") mute: Boolean): Single<ResponseBody>

    @GET("zone/state")
    fun changeSource(@Query("zone") zone: String, @Query("source") step: String): Single<ResponseBody>

    @GET("zone/state")
    fun volumeStepChange(@Query("zone") zone: String, @Query("volume_step_change") step: Int): Single<ResponseBody>

    @GET("zone/state")
    fun volumePercentChange(
        @Query("zone") zone: String,
        @Query("volume_percent_change") step: Int
    ): Single<ResponseBody>

    @GET("zone/state")
    fun setVolumeStep(@Query("zone") zone: String, @Query("volume_step") step: Int): Single<ResponseBody>

    @GET("zone/state")
    fun setVolumePercent(@Query("zone") zone: String, @Query("volume_percent") percent: Int): Single<ResponseBody>

    /**
     * Sends the output id as audio_output on zone/state, while zoneAudioOutputSelect sends it as
     * id on zone/audio/output; both replies are parsed into ZoneAudioOutputResponse.
     */
    @GET("zone/state")
    fun setAudioOutput(
        @Query("zone") zone: String = SmoipHttpControlPoint.DEFAULT_ZONE,
        @Query("audio_output") audioOutputId: String
    ): Single<ZoneAudioOutputResponse>

    @GET("zone/state/spec")
    fun zoneStateSpec(@Query("zone") zone: String): Single<ZoneStateSpecResponse>

    /**
     * Every setting is nullable and defaults to null, so only the arguments given reach the URL.
     * For example, zoneAudio(balance = 2) sends zone=ZONE1&balance=2, and a bare call sends zone
     * alone.
     */
    @GET("zone/audio")
    fun zoneAudio(
        @Query("zone") zone: String = SmoipHttpControlPoint.DEFAULT_ZONE,
        @Query("user_eq") userEq: Boolean? = null,
        @Query("user_eq_bands") userEqBands: String? = null,
        @Query("boundary_eq") boundaryEq: Boolean? = null,
        @Query("boundary_distance_side") boundaryDistanceSide: Int? = null,
        @Query("tilt_eq") titleEq: Boolean? = null,
        @Query("tilt_intensity") tiltIntensity: Int? = null,
        @Query("loudness_eq") loudnessEq: Boolean? = null,
        @Query("balance") balance: Int? = null
    ): Single<ZoneAudioResponse>

    @GET("zone/audio/spec")
    fun zoneAudioSpec(@Query("zone") zone: String = SmoipHttpControlPoint.DEFAULT_ZONE): Single<ZoneAudioSpecResponse>

    @GET("zone/audio/output")
    fun zoneAudioOutputSelect(
        @Query("zone") zone: String = SmoipHttpControlPoint.DEFAULT_ZONE,
        @Query("id") id: String
    ): Single<ZoneAudioOutputResponse>

    /**
     * Same path as zoneAudioOutputSelect but without an id, so only zone is sent.
     */
    @GET("zone/audio/output")
    fun zoneAudioOutput(@Query("zone") zone: String = SmoipHttpControlPoint.DEFAULT_ZONE): Single<ZoneAudioOutputResponse>

    /**
     * source_id is always sent, and each optional field defaults to null and is omitted, so a call
     * can carry a single field such as name.
     */
    @GET("system/sources")
    fun setSourceConfig(
        @Query("source_id") id: String,
        @Query("name") name: String? = null,
        @Query("ui_selectable") uiSelectable: Boolean? = null,
        @Query("tv_optimised") tvOptimised: TvOptimised? = null,
        @Query("power_control") powerControl: PowerControl? = null,
        @Query("home_theatre_bypass") homeTheatreBypass: HomeTheatreBypass? = null,
        @Query("trim") trim: Int? = null,
        @Query("normalisation") normalisation: Normalisation? = null
    ): Single<ResponseBody>

    @GET("system/sources")
    fun getSources(): Single<SystemSourcesResponse>

    @GET("system/sources/CAST")
    fun getSystemSourcesCAST(): Single<SystemSourcesCASTResponse>

    /**
     * dhcp=true and delay_forced_update=true come from the path and are always sent. Each null
     * wireless argument is left off the query.
     */
    @GET("system/network?dhcp=true&delay_forced_update=true")
    fun setWifi(
        @Query("wireless_ssid") wirelessSSID: String?,
        @Query("wireless_name") wirelessName: String?,
        @Query("wireless_encryption") wirelessEncryption: String?,
        @Query("wireless_key") wirelessKey: String?
    ): Single<ResponseBody>

    /**
     * A null scan omits the parameter and sends a bare system/network/wireless request.
     */
    @GET("system/network/wireless")
    fun wifiList(@Query("scan") scan: Boolean?): Single<SystemNetworkWirelessResponse>

    /**
     * Declared with a raw ResponseBody, so callers get the body without it being parsed into a
     * typed result.
     */
    @GET("system/update?action=UPDATE")
    fun updateSystem(): Single<ResponseBody>

    @GET("presets/list")
    fun getPresets(): Single<PresetListResponse>

    @GET("presets/move")
    fun movePreset(@Query("from") from: Int, @Query("to") to: Int): Single<ResponseBody>

    @GET("presets/delete")
    fun deletePreset(@Query("preset") preset: Int): Single<ResponseBody>

    @GET("zone/save_preset")
    fun savePreset(@Query("zone") zone: String, @Query("preset") preset: Int): Single<ResponseBody>

    /**
     * Same path as savePreset, but preset may be null, in which case only zone is sent.
     */
    @GET("zone/save_preset")
    fun zoneSavePreset(@Query("zone") zone: String, @Query("preset") preset: Int?): Single<ResponseBody>

    /**
     * Both arguments default to null, so a bare call sends queue/save_preset with no query at all.
     */
    @GET("queue/save_preset")
    fun queueSavePreset(@Query("preset") preset: Int? = null, @Query("name") name: String? = null): Single<ResponseBody>

    @GET("zone/recall_preset")
    fun recallPreset(@Query("zone") zone: String, @Query("preset") preset: Int): Single<ResponseBody>

    /**
     * ids[] is repeated once per element, and encoded = true keeps the brackets literal instead of
     * percent-encoding them, so ids = [3, 7] gives ids[]=3&ids[]=7. A null array adds nothing. The
     * RxJava2 adapter's Observable emits the one parsed response and then completes.
     */
    @GET("queue/list")
    fun queueList(
        @Query("ids[]", encoded = true) ids: Array<Long>?,
        @Query("start") start: Int?,
        @Query("count") count: Int?
    ): Observable<QueueListResponse>

    /**
     * Starts playback from a queue entry through play_control, sending queue_id instead of an
     * action.
     */
    @GET("zone/play_control")
    fun queuePlay(@Query("zone") zone: String = SmoipHttpControlPoint.DEFAULT_ZONE, @Query("queue_id") id: Long): Single<ResponseBody>

    /**
     * action defaults to PRESET and every other field to null, so callers pass only the fields for
     * the item they add; the rest are omitted.
     */
    @GET("queue/add")
    fun queueAddPreset(
        @Query("action") action: QueueAddRequest.Action? = QueueAddRequest.Action.PRESET,
        @Query("type") type: String? = null,
        @Query("didl") didl: String? = null,
        @Query("server_udn") serverUDN: String? = null,
        @Query("access_token") accessToken: String? = null,
        @Query("id") id: String? = null,
        @Query("preset") preset: Int? = null,
        @Query("preset_name") presetName: String? = null,
        @Query("art_url") artUrl: String? = null,
        @Query("user") user: String? = null
    ): Single<ResponseBody>

    /**
     * action and type are required Strings here, unlike queueAddPreset, and the remaining fields
     * are dropped when null.
     */
    @GET("queue/add")
    fun queueAddService(
        @Query("action") action: String,
        @Query("play_from_id") playFromId: String? = null,
        @Query("type") type: String,
        @Query("id") id: String? = null,
        @Query("access_token") accessToken: String? = null,
        @Query("user") user: String? = null
    ): Single<ResponseBody>

    @GET("queue/add")
    fun queueAddUPNP(
            @Query("action") action: String,
            @Query("play_from_id") playFromId: String?,
            @Query("didl") didl: String,
            @Query("server_udn") serverUDN: String): Single<ResponseBody>

    /**
     * Shares stream/radio with streamRadio and the custom radio calls. A null preset is omitted,
     * while airable_radio_id is always sent.
     */
    @GET("stream/radio")
    fun addRadioPreset(
        @Query("zone") zone: String,
        @Query("preset") preset: Int?,
        @Query("airable_radio_id") id: String
    ): Single<ResponseBody>


    @GET("queue/info")
    fun queueInfo(): Single<QueueInfoResponse>

    @GET("zone/play_state")
    fun zonePlayState(@Query("zone") zone: String): Single<ZonePlayStateResponse>


    @GET("stream/radio")
    fun streamRadio(@Query("zone") zone: String, @Query("airable_radio_id") id: String): Single<ResponseBody>

    @GET("stream/radio")
    fun addCustomRadioPreset(
        @Query("zone") zone: String,
        @Query("preset") preset: Int?,
        @Query("name") name: String?,
        @Query("url") id: String?
    ): Single<ResponseBody>

    @GET("stream/radio")
    fun streamCustomRadio(
        @Query("zone") zone: String,
        @Query("name") name: String,
        @Query("url") url: String
    ): Single<ResponseBody>

    /**
     * Uses the same repeated, unencoded ids[] form as queueList. An empty array sends queue/delete
     * with no ids.
     */
    @GET("queue/delete")
    fun queueDelete(@Query("ids[]", encoded = true) ids: Array<Long>): Single<ResponseBody>

    /**
     * The delete_all flag is fixed in the path, so no ids are sent.
     */
    @GET("queue/delete?delete_all=true")
    fun queueDeleteAll(): Single<ResponseBody>


    /**
     * id and from are omitted when null, and to is always sent.
     */
    @GET("queue/move")
    fun queueMove(@Query("id") id: Int?, @Query("from") from: Int?, @Query("to") to: Int): Single<ResponseBody>


    @GET("system/bluetooth/scan")
    fun systemBluetoothScan(@Query("scan") scan: Boolean?): Single<SystemBluetoothScanResponse>

    @GET("system/bluetooth/remote")
    fun systemBluetoothRemote(
        @Query("action") action: SystemBluetoothRemote.Action
    ): Single<ResponseBody>

    @GET("system/bluetooth/unpair")
    fun systemBluetoothUnpair(@Query("address") address: String?): Single<ResponseBody>

    @GET("system/services")
    fun getSystemServices(): Single<SystemServicesResponse>

    /**
     * The body is written as JSON by the Gson converter, whose naming policy turns camelCase
     * property names into lower_case_with_underscores unless a property is annotated otherwise;
     * for example, uiSelectable becomes ui_selectable.
     */
    @POST("system/services")
    fun setMultiServiceConfig(@Body serviceConfig: ServiceConfig): Single<ResponseBody>

    /**
     * POST counterpart of setSourceConfig on the same path, sending the whole SourceConfig as a
     * JSON body instead of query parameters.
     */
    @POST("system/sources")
    fun setMultiSourceConfig(@Body sourceConfig: SourceConfig): Single<ResponseBody>

    @GET("system/services/amazon")
    fun systemServicesAmazon(
        @Query("zone") zone: String,
        @Query("user") user: String?,
        @Query("authenticate") authenticate: AuthenticateType): Single<SystemServicesAmazonResponse>

    /**
     * With the default null action this is a plain GET system/update. updateSystem instead fixes
     * action=UPDATE in the path and returns an unparsed body.
     */
    @GET("system/update")
    fun systemUpdate(@Query("action") action: SystemUpdate.Action? = null): Single<SystemUpdateResponse>

    /**
     * early_update is always sent, and action is dropped when null.
     */
    @GET("system/update")
    fun setEarlyUpdate(@Query("early_update") earlyUpdate: Boolean, @Query("action") action: SystemUpdate.Action?): Single<SystemUpdateResponse>

    /**
     * Like queueList, this returns an Observable that emits the single parsed response and then
     * completes.
     */
    @GET("system/upnp")
    fun systemUpnp(): Observable<SystemUpnpResponse>

}
