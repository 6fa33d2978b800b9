/*
 * Presents the hub screen. On register it subscribes to the view's event streams, to the
 * associated unit's connection state and to its websocket source and service updates. Each change
 * of unit or orientation rebuilds the section list, either in an order read from a per-user
 * Firestore document or in a fixed default order. Source, service, standby, radio and update
 * clicks are turned into HTTP calls to the unit, with hint dialogs gated by preferences. The
 * fields isPopulated, oldUnit, orientation, scrollPosition and refreshSources are shared between
 * these subscriptions and decide when a rebuild is needed.
 */
package com.miretro.streammagic.home.hub

import android.content.res.Configuration
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.miretro.streammagic.R
import com.miretro.streammagic.analytics.AnalyticsHelper
import com.miretro.streammagic.analytics.model.AnalyticsEventType
import com.miretro.streammagic.common.BasePresenter
import com.miretro.streammagic.common.BasePresenterView
import com.miretro.streammagic.data.warranty.WarrantyRepository
import com.miretro.streammagic.extensions.ObservableExtensions.retryWhenError
import com.miretro.streammagic.home.IShowDevicePickerListener
import com.miretro.streammagic.home.IShowTabListener
import com.miretro.streammagic.home.hub.groupie.OnboardingItem
import com.miretro.streammagic.home.hub.groupie.SetupItem
import com.miretro.streammagic.home.hub.listeningon.ListeningOnButtonId
import com.miretro.streammagic.home.hub.warranty.WarrantyItem
import com.miretro.streammagic.library.airable.model.AirableServiceId
import com.miretro.streammagic.model.data.InputSource
import com.miretro.streammagic.model.data.SMoIPUnit
import com.miretro.streammagic.radio.RadioControlPoint
import com.miretro.streammagic.radio.model.data.Radio
import com.miretro.streammagic.smoip.model.PowerState
import com.miretro.streammagic.smoip.model.Service
import com.miretro.streammagic.smoip.model.ServiceId
import com.miretro.streammagic.smoip.model.StandbyMode
import com.miretro.streammagic.smoip.model.SystemUpdate
import com.miretro.streammagic.smoip.websocket.SmoipObservables
import com.miretro.streammagic.streammagichome.StreamMagicHome
import com.miretro.streammagic.utils.Log
import com.miretro.streammagic.utils.ServiceUtils
import com.miretro.streammagic.utils.SharedPrefs
import com.miretro.streammagic.utils.UnitIconUtils
import com.miretro.streammagic.utils.UpdateUtils
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.DocumentSnapshot
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.Source
import com.jakewharton.rxbinding3.view.ViewScrollChangeEvent
import com.xwray.groupie.Group
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit

class HubPresenter(private val musicApps: List<String>) : BasePresenter<HubPresenter.View>() {

    companion object {
        private const val TAG = "HubPresenter"

        /**
         * 1000 × 60 × 60 × 24 = 86,400,000 ms, one day; a hub order read from the server within
         * this window is later read from the Firestore cache.
         */
        private const val CACHE_EXPIRY_MS = (1000 * 60 * 60 * 24).toLong()
        /**
         * Delay in milliseconds handed to UpdateUtils.triggerUpdate once the unit reports an
         * available update.
         */
        private const val UPDATE_DELAY = 5000L
    }

    interface View: BasePresenterView, IShowDevicePickerListener, IShowTabListener {

        fun stationSelectedObservable(): Observable<Boolean>
        fun playStationObservable(): Observable<Radio>
        fun onDialogDismissed(): Observable<Unit>
        fun onPowerOffSettingsClicked(): Observable<SMoIPUnit>
        fun onPowerOffConfirmClicked(): Observable<SMoIPUnit>
        fun onEditPresetsClicked(): Observable<SMoIPUnit>
        fun onEditSourcesClicked(): Observable<SMoIPUnit>
        fun onListeningOnClicks(): Observable<ListeningOnButtonId>
        fun onSourceClicked(): Observable<InputSource>
        fun onServiceClicked(): Observable<Service>
        fun launchApp(@StringRes packageNameResId: Int)

        val isListAtTop: Boolean
        fun onScrollChanged(): Observable<ViewScrollChangeEvent>
        fun onConfigChanged(): Observable<Configuration>
        val screenOrientation: Int
        fun setBackgroundOffset(offset: Int)
        fun onRemoveItem(): Observable<Group>

        fun showAudioOutput()
        fun showAudioSettings()
        fun showWhatsNew()
        fun showGeneralSettings()
        fun showUnitSettings(unit: SMoIPUnit)

        fun showDeviceError()

        fun addSetupNewProductSection()
        fun addOnboardingSections()
        fun addListeningOnSection()
        fun addPresetsSection()
        fun addSourcesSection()
        fun addRadioHistorySection()
        fun addFooterSection()

        fun removeAllSections()
        fun removeItem(item: Group)

        fun showEditPresets(unit: SMoIPUnit)
        fun showEditSources(unit: SMoIPUnit)
        fun showSetupNewProductSection()
        fun hideSetupNewProductSection()
        fun showResetHints()
        fun showListeningOn(unit: SMoIPUnit, @DrawableRes imageResource: Int)
        fun showListeningOnNoDevice()
        fun showPresetsSection(unit: SMoIPUnit)
        fun hidePresetsSection()
        fun showSourcesSection(unit: SMoIPUnit)
        fun hideSourcesSection()

        fun showSourceSelected(unitName: String?, source: InputSource, @StringRes sourceNameResId: Int)
        fun showSourceSelectFailed()
        fun showPowerState(unit: SMoIPUnit, powerState: PowerState)
        fun showPowerOffConfirm(unit: SMoIPUnit)
        fun addHistoryRadioStations(stations: List<Radio>)
        fun showHistoryStationsEmptyPrompt()
        fun showProgressBar(show: Boolean)

        // Hints
        fun showSourceInfoSpotify(sourceName: String)
        fun showSourceInfoQobuz(@StringRes sourceName: Int, unitName: String)
        fun showSourceInfoAirplay(sourceName: String, unitName: String)
        fun showSourceInfoArc(sourceName: String, unitName: String)
        fun showSourceInfoCast(sourceName: String, unitName: String)
        fun showSourceInfoTidal(@StringRes sourceName: Int, unitName: String)
        fun showSourceInfoRadio(sourceName: String)
        fun showSourceInfoBluetooth(sourceName: String, unitName: String)
        fun showSourceInfoMediaLibrary(sourceName: String, unitName: String)
        fun showSourceInfoTidalConnect(sourceName: String, unitName: String)
        fun showSourceInfoDeezer(@StringRes sourceName: Int, unitName: String)
        fun showSourceInfoQobuzConnect(sourceName: String, unitName: String)
        fun showSourceInfoQplay(sourceName: String, unitName: String)
        fun showSourceInfoRoon(sourceName: String, unitName: String)
        fun showSourceInfoAmazon(@StringRes sourceName: Int, unitName: String)
        fun showWarrantySection(show: Boolean)
        fun addWarrantySection()
    }

    /**
     * True once repopulate has run. It is cleared when register sees a new orientation, so the
     * next connected emission rebuilds the list even for the same unit.
     */
    private var isPopulated = false
    /**
     * Set when the edit-sources screen opens, so the next connected emission for an unchanged unit
     * reloads the sources section. It is cleared after every connected emission.
     */
    private var refreshSources = false
    /**
     * Unit seen at the last connection emission, compared with != (equals). It is null after a
     * disconnect, so reconnecting to the same unit still counts as a change.
     */
    private var oldUnit: SMoIPUnit? = null
    /**
     * Running background offset fed to setBackgroundOffset. It is reset to 0 at the list top, on
     * rebuild and when unit sections are shown.
     */
    private var scrollPosition = 0
    /**
     * Starts at -1 before any register, then holds the last orientation seen from register or from
     * onConfigChanged.
     */
    private var orientation = -1
    /**
     * Makes the saved-unit check in maybeShowNewProductCard run only once per presenter instance.
     */
    private var setupNewProductCheckDone = false

    /**
     * Re-read on every access, so it reflects the currently associated unit and may be null.
     */
    private val unit get() = StreamMagicHome.associatedUnit.getUnit()

    /**
     * super.register must run first, because several helpers below read the view through
     * getView()!!. The orientation check must come before unitConnectedDisposable subscribes,
     * since its debounced emissions read isPopulated.
     */
    override fun register(view: View) {
        super.register(view)

        // A rotation between registrations forces a full rebuild on the next connected emission.
        if (orientation != view.screenOrientation) isPopulated = false
        orientation = view.screenOrientation

        addToUnsubscribe(unitConnectedDisposable())
        monitorListeningOnClicks()
        // Each selected station starts a fresh history fetch, and every selection adds another
        // disposable.
        addToUnsubscribe(view.stationSelectedObservable().subscribe { addToUnsubscribe(refreshHistoryDisposable()) })
        addToUnsubscribe(view.playStationObservable().subscribe { station -> playStation(station) })
        addToUnsubscribe(view.onEditPresetsClicked().subscribe { unit -> view.showEditPresets(unit) })
        // Flags a sources refresh so that edits made on that screen show up after the next
        // connection emission.
        addToUnsubscribe(view.onEditSourcesClicked().subscribe { unit -> refreshSources = true; view.showEditSources(unit) })
        addToUnsubscribe(sourceClickedDisposable())
        addToUnsubscribe(serviceClickedDisposable())
        // After any dialog closes, presets are shown again for the current unit; nothing happens
        // without a unit.
        addToUnsubscribe(view.onDialogDismissed().subscribe {
            unit?.let { unit -> view.showPresetsSection(unit) }
        })
        // Reached from the eco-mode confirmation shown by handleStandbyClicked, so this path
        // toggles without asking again.
        addToUnsubscribe(view.onPowerOffConfirmClicked().subscribe { unit -> toggleStandby(unit) })
        addToUnsubscribe(view.onPowerOffSettingsClicked().subscribe { unit -> view.showUnitSettings(unit) })
        addToUnsubscribe(scrollChangedDisposable())
        addToUnsubscribe(removeItemDisposable())
        addToUnsubscribe(configChangedDisposable())
        // Initial history load; repopulate and playStation fetch it again later.
        addToUnsubscribe(refreshHistoryDisposable())
        // These two subscribe to the websocket of the unit present at register time; with no unit
        // or socket the helpers return null and no subscription is made.
        addToUnsubscribe(systemSourcesDisposable())
        addToUnsubscribe(systemServicesDisposable())
        addToUnsubscribe(warrantyDisposable())
    }

    /**
     * Returns null when no unit is associated or the unit has no websocket.
     */
    private fun smoipObservables(): SmoipObservables? {
        return StreamMagicHome.associatedUnit.getUnit()?.webSocket?.getObservables()
    }

    /**
     * Every systemSources emission reloads the sources section, but only while the unit is
     * connected and non-null. An error is logged, and under Rx rules it ends this subscription.
     */
    private fun systemSourcesDisposable(): Disposable? {
        return smoipObservables()
            ?.systemSources()
            ?.observeOn(AndroidSchedulers.mainThread())
            ?.subscribe(
                {
                    val unitManager = StreamMagicHome.associatedUnit
                    if (unitManager.unitConnected()) {
                        val unit = unitManager.getUnit()
                        if (unit != null) {
                            getView()?.showSourcesSection(unit)
                        }
                    }
                },
                { e -> Log.logThrowable(e) }
            )
    }

    /**
     * Same handling as systemSourcesDisposable, because services are also listed in the sources
     * section.
     */
    private fun systemServicesDisposable(): Disposable? {
        return smoipObservables()
            ?.systemServices()
            ?.observeOn(AndroidSchedulers.mainThread())
            ?.subscribe(
                {
                    val unitManager = StreamMagicHome.associatedUnit
                    if (unitManager.unitConnected()) {
                        val unit = unitManager.getUnit()
                        if (unit != null) {
                            getView()?.showSourcesSection(unit)
                        }
                    }
                },
                { e -> Log.logThrowable(e) }
            )
    }

    /**
     * setupSectionOrder clears the list first. On the Firestore path the sections are added in a
     * later success or failure callback, so the calls after it can reach the view before those
     * sections exist.
     */
    private fun repopulate() {
        setupSectionOrder()
        addToUnsubscribe(refreshHistoryDisposable())
        maybeShowNewProductCard()
        showHideWarrantyCard()
        // Marked as populated as soon as the order request starts, whether or not it later
        // succeeds.
        isPopulated = true
    }

    /**
     * Shows the setup card only when no associated unit is saved in preferences, and only on the
     * first rebuild.
     */
    private fun maybeShowNewProductCard() {
        if (!setupNewProductCheckDone) {
            if (SharedPrefs.getAssociatedUnit() == null) {
                getView()?.showSetupNewProductSection()
            }
            setupNewProductCheckDone = true
        }
    }

    /**
     * Warranty card is visible only while a unit is connected and the warranty has not been
     * dismissed.
     */
    private fun showHideWarrantyCard() {
        getView()?.showWarrantySection(StreamMagicHome.associatedUnit.unitConnected() && WarrantyRepository.isDismissed().not())
    }

    /**
     * Re-evaluates warranty visibility on the main thread whenever the dismissed list emits; it
     * does not depend on the view being present.
     */
    private fun warrantyDisposable() : Disposable {
        return WarrantyRepository.dismissedWarrantyList
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                showHideWarrantyCard()
            }
    }

    /**
     * Keeps only the orientation and drops repeats, so configuration changes that keep the same
     * orientation do not rebuild. The first emission always passes and rebuilds.
     */
    private fun configChangedDisposable(): Disposable? {
        return getView()?.onConfigChanged()
            ?.map { config -> config.orientation }
            ?.distinctUntilChanged()
            ?.subscribe { orientation ->
                this@HubPresenter.orientation = orientation
                repopulate()
            }
    }

    /**
     * Dismissal depends on the item type; groups of any other type are ignored.
     */
    private fun removeItemDisposable(): Disposable {
        return getView()!!.onRemoveItem()
            .subscribe { item ->
                when (item) {
                    is SetupItem -> {
                        // Hidden now and persisted, so the setup card stays hidden in later
                        // sessions.
                        getView()?.hideSetupNewProductSection()
                        SharedPrefs.setShowSetupHint(false)
                    }
                    is OnboardingItem -> {
                        // Order matters: the reset hints are shown and the preference is saved
                        // before the onboarding group leaves the list.
                        getView()!!.showResetHints()
                        SharedPrefs.setShowOnboardingHint(false)
                        getView()!!.removeItem(item)
                    }
                    is WarrantyItem -> {
                        // Only the dismissal is stored here; visibility is left to
                        // showHideWarrantyCard, which checks isDismissed.
                        WarrantyRepository.setDismissed()
                    }
                }
            }
    }

    /**
     * At the list top the offset resets to 0; otherwise each event's oldScrollY is added. Example:
     * events with oldScrollY 10 then 30 give offsets 10 and 40.
     */
    private fun scrollChangedDisposable(): Disposable? {
        return getView()?.onScrollChanged()
            ?.subscribe {
                scrollPosition = when {
                    getView()?.isListAtTop ?: false -> 0
                    else -> scrollPosition + it.oldScrollY
                }

                getView()?.setBackgroundOffset(scrollPosition)
            }
    }

    /**
     * Looks up the per-source hint preference, with unknown ids treated as false. HDMI1 shares the
     * ARC flag, and the QOBUZ and TIDAL sources use the Connect flags rather than the service
     * ones.
     */
    private fun sourceClickedDisposable(): Disposable {
        return getView()!!.onSourceClicked().subscribe { source ->
            val showSourceHint = when (source.id) {
                "SPOTIFY" -> SharedPrefs.getShowSourceSpotifyHint()
                "AIRPLAY" -> SharedPrefs.getShowSourceAirplayHint()
                "IR" -> SharedPrefs.getShowSourceRadioHint()
                "ARC" -> SharedPrefs.getShowSourceArcHint()
                "CAST" -> SharedPrefs.getShowSourceCastHint()
                "ROON" -> SharedPrefs.getShowSourceRoonHint()
                "HDMI1" -> SharedPrefs.getShowSourceArcHint()
                "QOBUZ" -> SharedPrefs.getShowSourceQobuzConnectHint()
                "QPLAY" -> SharedPrefs.getShowSourceQplayHint()
                "TIDAL" -> SharedPrefs.getShowSourceTidalConnectHint()
                "BLUETOOTH" -> SharedPrefs.getShowSourceBluetoothHint()
                "MEDIA_PLAYER" -> SharedPrefs.getShowSourceMediaLibraryHint()
                else -> false
            }

            // The hint never blocks the switch. For example, a SPOTIFY click with its hint flag
            // set shows the hint and changes source but does not launch Spotify; with the flag
            // cleared it launches the app instead.
            if (showSourceHint) {
                // Hint text falls back to an empty unit name when no unit is associated.
                val unitName = StreamMagicHome.associatedUnit.getUnit()?.name ?: ""

                when (source.id) {
                    "SPOTIFY" -> getView()?.showSourceInfoSpotify(source.name)
                    "QOBUZ" -> getView()?.showSourceInfoQobuzConnect(source.name, unitName)
                    "AIRPLAY" -> getView()?.showSourceInfoAirplay(source.name, unitName)
                    "ARC" -> getView()?.showSourceInfoArc(source.name, unitName)
                    "HDMI1" -> getView()?.showSourceInfoArc(source.name, unitName)
                    "CAST" -> getView()?.showSourceInfoCast(source.name, unitName)
                    "ROON" -> getView()?.showSourceInfoRoon(source.name, unitName)
                    "TIDAL" -> getView()?.showSourceInfoTidalConnect(source.name, unitName)
                    "QPLAY" -> getView()?.showSourceInfoQplay(source.name, unitName)
                    "IR" -> getView()?.showSourceInfoRadio(source.name)
                    "BLUETOOTH" -> getView()?.showSourceInfoBluetooth(source.name, unitName)
                    "MEDIA_PLAYER" -> getView()?.showSourceInfoMediaLibrary(source.name, unitName)
                    else -> null
                }
            }

            // Post-switch actions such as launching an app or opening a tab run only when no hint
            // was shown.
            changeSource(source, !showSourceHint)
        }
    }

    /**
     * Streaming services are not unit sources: each click switches to MEDIA_PLAYER and carries the
     * service's name resource and Airable id, so the library tab can open on that service.
     */
    private fun serviceClickedDisposable(): Disposable {
        return getView()!!.onServiceClicked().subscribe { service ->
            val showSourceHint = when (service.id) {
                ServiceId.QOBUZ -> SharedPrefs.getShowSourceQobuzHint()
                ServiceId.TIDAL -> SharedPrefs.getShowSourceTidalHint()
                ServiceId.DEEZER -> SharedPrefs.getShowSourceDeezerHint()
                ServiceId.AMAZON -> SharedPrefs.getShowSourceAmazonHint()
                else -> false
            }

            if (showSourceHint) {
                val unitName = StreamMagicHome.associatedUnit.getUnit()?.name ?: ""

                when (service.id) {
                    ServiceId.QOBUZ -> getView()?.showSourceInfoQobuz(ServiceUtils.getName(service), unitName)
                    ServiceId.TIDAL -> getView()?.showSourceInfoTidal(ServiceUtils.getName(service), unitName)
                    ServiceId.DEEZER -> getView()?.showSourceInfoDeezer(ServiceUtils.getName(service), unitName)
                    ServiceId.AMAZON -> getView()?.showSourceInfoAmazon(ServiceUtils.getName(service), unitName)
                    else -> null
                }
            }

            // The source is built from its id alone, since changeSource only sends source.id to
            // the unit.
            val source = InputSource("MEDIA_PLAYER", null)
            changeSource(source, !showSourceHint, ServiceUtils.getName(service), AirableServiceId.fromSmoipService(service))
        }
    }

    /**
     * Logs analytics first, even when no unit is associated. With no unit the null chain makes no
     * request. Source changes always target ZONE1. sourceNameResId stays -1 for plain sources and
     * is a string resource only for services.
     */
    private fun changeSource(source: InputSource, runPostSwitchAction: Boolean, @StringRes sourceNameResId: Int = -1, airableServiceId: AirableServiceId = AirableServiceId.UNKNOWN) {
        logSourceChange(source, airableServiceId)

        val unit = StreamMagicHome.associatedUnit.getUnit()
        addToUnsubscribe(

                unit?.httpControlPoint?.api?.changeSource("ZONE1", source.id)
                        ?.subscribeOn(Schedulers.io())
                        ?.observeOn(AndroidSchedulers.mainThread())
                        ?.subscribe(
                                { result ->
                                    StreamMagicHome.associatedUnit.getUnit()?.let { selectedUnit ->
                                        getView()?.showSourceSelected(selectedUnit.name, source, sourceNameResId)
                                    }
                                    // Only these ids have a follow-up action; any other source
                                    // just shows the selection.
                                    if (runPostSwitchAction) {
                                        when (source.id) {
                                            "SPOTIFY" -> getView()?.launchApp(R.string.package_name_spotify)
                                            "IR" -> getView()?.showRadioTab()
                                            "ROON" -> getView()?.launchApp(R.string.package_name_roon)
                                            "QOBUZ" -> getView()?.launchApp(R.string.package_name_qobuz)
                                            "TIDAL" -> getView()?.launchApp(R.string.package_name_tidal)
                                            "MEDIA_PLAYER" -> getView()?.showLibraryTab(airableServiceId)
                                            else -> {}
                                        }
                                    }
                                },
                                { throwable ->
                                    getView()?.showSourceSelectFailed()
                                    // Failure shows an error to the user and is also logged.
                                    Log.logThrowable(throwable)
                                }
                        )
        )
    }

    /**
     * @param airableServiceId allows media player sub sources to be logged
     */
    private fun logSourceChange(source: InputSource, airableServiceId: AirableServiceId = AirableServiceId.UNKNOWN) {
        // Service clicks log their Airable id instead of MEDIA_PLAYER, unless fromSmoipService
        // returned UNKNOWN, in which case the raw source id is logged.
        val sourceName = when (airableServiceId) {
            AirableServiceId.UNKNOWN -> source.id
            else -> airableServiceId.toString()
        }

        // Two events per change: one names the source, the other records that the sources section
        // was used.
        AnalyticsHelper.logEvent(AnalyticsEventType.HUB_SECTION_SOURCES, "UnitSource", sourceName)
        AnalyticsHelper.logEvent(AnalyticsEventType.HUB_SECTION_INTERACTION, "Section", "sources")
    }

    /**
     * The 500 ms debounce handles only the last value after a quiet gap, so fast connect and
     * disconnect flaps collapse into one decision. Connected with a changed unit or an unpopulated
     * hub rebuilds and shows the unit sections. Connected with the same unit only reloads sources
     * if refreshSources is set. Disconnected rebuilds and hides the unit sections if a unit was
     * present or the hub is unpopulated.
     */
    private fun unitConnectedDisposable(): Disposable {
        return StreamMagicHome.associatedUnit.unitConnectedObservable()
            .debounce(500L, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { unitConnected ->
                var unit = StreamMagicHome.associatedUnit.getUnit()
                Log.d(TAG, "unitConnected=$unitConnected newUnit=${unit?.name}")

                if (unitConnected) {
                    // Example: oldUnit A and unit B rebuild; oldUnit A and unit A with isPopulated
                    // true skip the rebuild.
                    if (oldUnit != unit || !isPopulated) {
                        repopulate()

                        // Unit sections are filled only after repopulate has reset the list; the
                        // connected flag with a null unit leaves them untouched.
                        if (unit != null) showUnitSpecificSections(unit)

                    } else if (unit != null && refreshSources) { // refresh edit source list
                        getView()?.showSourcesSection(unit)
                    }
                    // Cleared on every connected emission, so a pending refresh is consumed
                    // whether or not it was used.
                    refreshSources = false
                } else {
                    // If unit has changed then repopulate
                    if (oldUnit != null || !isPopulated) {
                        repopulate()
                        hideUnitSpecificSections()
                    }

                    // Recording null lets the next connected emission see a change even when it
                    // reports the same unit.
                    unit = null
                }

                oldUnit = unit
            }
    }

    /**
     * Fills the three unit-bound sections and resets the background offset to 0.
     */
    private fun showUnitSpecificSections(unit: SMoIPUnit) {
        getView()?.showListeningOn(unit, UnitIconUtils.getUnitIcon(unit.model))
        getView()?.showPresetsSection(unit)
        getView()?.showSourcesSection(unit)
        scrollPosition = 0
        getView()?.setBackgroundOffset(scrollPosition)
    }

    /**
     * Placeholders replace the unit sections, and the warranty card is rechecked now that no unit
     * is connected.
     */
    private fun hideUnitSpecificSections() {
        getView()?.showListeningOnNoDevice()
        getView()?.hidePresetsSection()
        getView()?.hideSourcesSection()
        showHideWarrantyCard()
    }

    /**
     * Each click is logged first and then dispatched. The SETTINGS button does nothing when no
     * unit is associated.
     */
    private fun monitorListeningOnClicks() {
        addToUnsubscribe(getView()!!.onListeningOnClicks().subscribe { buttonId ->
            logListeningOnClick(buttonId)
            when (buttonId) {
                ListeningOnButtonId.STANDBY -> handleStandbyClicked()
                ListeningOnButtonId.SETTINGS -> unit?.let { unit -> getView()?.showUnitSettings(unit) }
                ListeningOnButtonId.GENERAL_SETTINGS -> getView()?.showGeneralSettings()
                ListeningOnButtonId.DOWNLOAD -> triggerDownload()
                ListeningOnButtonId.AUDIO_OUTPUT -> getView()?.showAudioOutput()
                ListeningOnButtonId.AUDIO_SETTINGS -> getView()?.showAudioSettings()
                // The device picker opens, and unit discovery resumes so the picker can find
                // units.
                ListeningOnButtonId.CHANGE -> { getView()?.showDevicePicker(); StreamMagicHome.unitMonitor.resumeUnitDiscovery() }
                ListeningOnButtonId.NOTIFICATIONS -> getView()?.showWhatsNew()
            }
        })
    }

    /**
     * Asks the unit to check for an early update. Only updateAvailable == true, with null counting
     * as false, schedules the update after UPDATE_DELAY and opens unit settings. Without an HTTP
     * API nothing is sent.
     */
    private fun triggerDownload() {
        addToUnsubscribe(
            StreamMagicHome.httpApi()?.setEarlyUpdate(true, SystemUpdate.Action.CHECK)
                ?.subscribeOn(Schedulers.io())
                ?.observeOn(AndroidSchedulers.mainThread())
                ?.subscribe(
                    { result ->
                        if (result.data.updateAvailable == true) {
                            UpdateUtils.triggerUpdate(UPDATE_DELAY)
                            unit?.let { unit -> getView()?.showUnitSettings(unit) }
                        }
                    },
                    { throwable ->
                        Log.logThrowable(TAG, "setEarlyUpdate() ERROR", throwable)
                    }
                )
        )
    }

    /**
     * Only four button ids produce an analytics event here; the rest are ignored.
     */
    private fun logListeningOnClick(id: ListeningOnButtonId) {
        when (id) {
            ListeningOnButtonId.STANDBY -> AnalyticsHelper.logEvent(AnalyticsEventType.STANDBY_CLICK)
            ListeningOnButtonId.SETTINGS -> AnalyticsHelper.logEvent(AnalyticsEventType.DEVICE_SETTINGS)
            ListeningOnButtonId.AUDIO_OUTPUT -> AnalyticsHelper.logEvent(AnalyticsEventType.AUDIO_OUTPUT)
            ListeningOnButtonId.AUDIO_SETTINGS -> AnalyticsHelper.logEvent(AnalyticsEventType.AUDIO_SETTINGS)
            else -> null
        }
    }

    /**
     * In ECO_MODE a confirmation is shown first, and its confirm stream calls toggleStandby. Every
     * other mode toggles at once. Nothing happens without a unit.
     */
    private fun handleStandbyClicked() {
        val unit = this.unit ?: return
        if (StreamMagicHome.associatedUnit.standbyMode == StandbyMode.ECO_MODE) {
            getView()?.showPowerOffConfirm(unit)
        } else {
            toggleStandby(unit)
        }
    }

    /**
     * The standby mode is captured before the request, so error handling uses the mode at click
     * time. In ECO_MODE a failure is only logged, with no device error shown. A reply without a
     * power value leaves the view unchanged.
     */
    private fun toggleStandby(unit: SMoIPUnit) {
        val standbyMode = StreamMagicHome.associatedUnit.standbyMode
        addToUnsubscribe(
            unit.httpControlPoint.api.setPowerState(PowerState.TOGGLE)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { result ->
                        result.data?.power?.let { powerState -> getView()?.showPowerState(unit, powerState) }
                    },
                    { throwable ->
                        Log.logThrowable(TAG, "setPowerState standbyMode=$standbyMode", throwable)
                        if (standbyMode != StandbyMode.ECO_MODE) {
                            getView()?.showDeviceError()
                        }
                    }
                )
        )
    }

    /**
     * Steps are chained: stream the station, then add it to the view history (retried by
     * retryWhenError), then refresh the history list. Only a streaming failure shows a device
     * error, and nothing is sent without a unit.
     */
    private fun playStation(station: Radio) {
        val unit = StreamMagicHome.associatedUnit.getUnit()
        addToUnsubscribe(
            unit?.httpControlPoint?.api?.streamRadio("ZONE1", station.id)
                ?.subscribeOn(Schedulers.io())
                ?.observeOn(AndroidSchedulers.mainThread())
                ?.subscribe(
                    { _ ->
                        addToUnsubscribe(
                            RadioControlPoint.addToViewHistory(station.id).retryWhenError(TAG)
                                .subscribe(
                                    { _ ->
                                        addToUnsubscribe(refreshHistoryDisposable())
                                    },
                                    { throwable -> Log.logThrowable(throwable) }
                                )
                        )
                    },
                    { throwable ->
                        handleUnitError("play radio Station $station", throwable)
                    }
                )
        )
    }

    /**
     * Clears the list, shows the spinner and reads the per-user order document. The cache is used
     * when the last server-capable read is under a day old: saved 23 h ago gives CACHE, 25 h ago
     * gives DEFAULT. A failed read or any exception falls back to the default order.
     */
    private fun setupSectionOrder() {
        scrollPosition = 0
        getView()?.removeAllSections()
        getView()?.showProgressBar(true)
        // With no signed-in user there is no document path, so the default order is used.
        val uid = FirebaseAuth.getInstance().currentUser?.uid
        if (uid != null) {
            val useCache = System.currentTimeMillis() - SharedPrefs.getHubOrderTimestamp() < CACHE_EXPIRY_MS
            try {
                val docRef = FirebaseFirestore.getInstance().collection("users/$uid/hub").document("order")
                docRef.get(if (useCache) Source.CACHE else Source.DEFAULT)
                    .addOnSuccessListener(setHubItems(useCache))
                    .addOnFailureListener { exception ->
                        Log.w(TAG, "Error getting hub section order" , exception)
                        setDefaultSectionOrder()
                    }
            } catch (e: Exception) {
                Log.logThrowable(TAG, "setupSectionOrder", e)
                setDefaultSectionOrder()
            }
        } else {
            setDefaultSectionOrder()
        }
    }

    /**
     * Onboarding cards are added only while their preference still allows them.
     */
    private fun addOnboardingSection() {
        if (SharedPrefs.getShowOnboardingHint()) getView()?.addOnboardingSections()
    }

    /**
     * Returns the success listener so the useCache choice made in setupSectionOrder is carried
     * into it.
     */
    private fun setHubItems(useCache: Boolean): (result: DocumentSnapshot) -> Unit {
        return { document: DocumentSnapshot ->
            val map = document.data
            if (map != null) {
                // Setup new product card
                getView()?.addSetupNewProductSection()
                addOnboardingSection()
                // Warranty card
                getView()?.addWarrantySection()

                // Listening On
                getView()?.addListeningOnSection()

                // Values are cast to Long and sorted from highest to lowest. Example: {sources=1,
                // presets=3, recent_radio=2} adds presets, then recent_radio, then sources.
                val sortedList = map.toList().sortedByDescending { (_, value) -> value as Long }
                val keys = sortedList.map { entry -> entry.first }

                // Sections missing from the stored order are added before the ordered ones
                if ("presets" !in keys)
                    getView()?.addPresetsSection()
                if ("sources" !in keys)
                    getView()?.addSourcesSection()

                // Keys other than these three are skipped, and recent_radio is added only when the
                // document contains it.
                for (i in 0 until sortedList.size) {
                    when (sortedList[i].first) {
                        "sources" -> getView()?.addSourcesSection()
                        "presets" -> getView()?.addPresetsSection()
                        "recent_radio" -> getView()?.addRadioHistorySection()
                    }
                }
                // The timestamp is refreshed only after a read that could reach the server, so the
                // one-day window counts from the last such read.
                if (!useCache) {
                    SharedPrefs.setHubOrderTimestamp(System.currentTimeMillis())
                }
                getView()?.addFooterSection()
                hideProgress()
            } else {
                // A document with no data falls back to the default order.
                setDefaultSectionOrder()
            }
        }
    }

    private fun hideProgress() {
        getView()?.showProgressBar(false)
    }

    /**
     * Fixed order: setup card, onboarding, listening-on, presets, sources, radio history, footer;
     * then the spinner is hidden.
     */
    private fun setDefaultSectionOrder() {
        getView()?.apply {
            addSetupNewProductSection()
            addOnboardingSection()
            addListeningOnSection()
            addPresetsSection()
            addSourcesSection()
            addRadioHistorySection()
            addFooterSection()
        }
        hideProgress()
    }

    /**
     * An empty history shows the empty prompt. An error that gets past retryWhenError is logged
     * and shows the same prompt.
     */
    private fun refreshHistoryDisposable(): Disposable {
        return RadioControlPoint.viewHistory().retryWhenError(TAG)
            .subscribe(
                { stations ->
                    if (stations.isEmpty()) {
                        getView()?.showHistoryStationsEmptyPrompt()
                    } else {
                        getView()?.addHistoryRadioStations(stations)
                    }
                },
                { throwable ->
                    Log.logThrowable(TAG, "viewHistory", throwable)
                    getView()?.showHistoryStationsEmptyPrompt()
                }
            )
    }

    /**
     * Logs with the given context text and shows the generic device error.
     */
    private fun handleUnitError(text: String, throwable: Throwable) {
        Log.logThrowable(TAG, text, throwable)
        getView()?.showDeviceError()
    }
}
