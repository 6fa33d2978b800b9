package com.miretro.streammagic.home.hub

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.res.Configuration
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.StringRes
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import com.miretro.streammagic.R
import com.miretro.streammagic.analytics.AnalyticsHelper
import com.miretro.streammagic.analytics.model.AnalyticsEventType
import com.miretro.streammagic.common.FragmentTouchListener
import com.miretro.streammagic.common.VolumeButtonDialogBuilder
import com.miretro.streammagic.common.WebviewActivity
import com.miretro.streammagic.databinding.FragmentHubBinding
import com.miretro.streammagic.extensions.showWithTextStyle
import com.miretro.streammagic.home.IShowDevicePickerListener
import com.miretro.streammagic.home.IShowTabListener
import com.miretro.streammagic.home.SnackbarHostInterface
import com.miretro.streammagic.home.audiooutput.AudioOutputFragment
import com.miretro.streammagic.home.audiooutput.BluetoothOutputFragment
import com.miretro.streammagic.home.audiooutput.IAudioOutputListener
import com.miretro.streammagic.home.audiosettings.AudioSettingsFragment
import com.miretro.streammagic.home.editsources.EditSourcesActivity
import com.miretro.streammagic.home.generalsettings.GeneralSettingsFragment
import com.miretro.streammagic.home.hub.groupie.BlankItem
import com.miretro.streammagic.home.hub.groupie.CarouselItem
import com.miretro.streammagic.home.hub.groupie.CarouselItemDecoration
import com.miretro.streammagic.home.hub.groupie.CarouselPlaceholderItem
import com.miretro.streammagic.home.hub.groupie.FooterItem
import com.miretro.streammagic.home.hub.groupie.OnboardingItem
import com.miretro.streammagic.home.hub.groupie.PresetsItem
import com.miretro.streammagic.home.hub.groupie.SetupItem
import com.miretro.streammagic.home.hub.groupie.SourcesItem
import com.miretro.streammagic.home.hub.listeningon.ListeningOnButtonId
import com.miretro.streammagic.home.hub.listeningon.ListeningOnItem
import com.miretro.streammagic.home.hub.listeningon.ListeningOnNoDeviceItem
import com.miretro.streammagic.home.hub.sourceinfo.SourceInfoAirplayFragment
import com.miretro.streammagic.home.hub.sourceinfo.SourceInfoAmazonFragment
import com.miretro.streammagic.home.hub.sourceinfo.SourceInfoArcFragment
import com.miretro.streammagic.home.hub.sourceinfo.SourceInfoBluetoothFragment
import com.miretro.streammagic.home.hub.sourceinfo.SourceInfoCastFragment
import com.miretro.streammagic.home.hub.sourceinfo.SourceInfoDeezerFragment
import com.miretro.streammagic.home.hub.sourceinfo.SourceInfoMediaLibraryFragment
import com.miretro.streammagic.home.hub.sourceinfo.SourceInfoQobuzConnectFragment
import com.miretro.streammagic.home.hub.sourceinfo.SourceInfoQobuzFragment
import com.miretro.streammagic.home.hub.sourceinfo.SourceInfoQplayFragment
import com.miretro.streammagic.home.hub.sourceinfo.SourceInfoRadioFragment
import com.miretro.streammagic.home.hub.sourceinfo.SourceInfoRoonFragment
import com.miretro.streammagic.home.hub.sourceinfo.SourceInfoSpotifyFragment
import com.miretro.streammagic.home.hub.sourceinfo.SourceInfoTidalConnectFragment
import com.miretro.streammagic.home.hub.sourceinfo.SourceInfoTidalFragment
import com.miretro.streammagic.home.hub.warranty.WarrantyItem
import com.miretro.streammagic.home.hub.whatsnew.WhatsNewFragment
import com.miretro.streammagic.home.presets.PresetsFragment
import com.miretro.streammagic.home.radio.groupie.RadioCarouselItem
import com.miretro.streammagic.home.radio.playto.HubRadioPlayToDeviceFragment
import com.miretro.streammagic.home.radio.playto.RadioPlayToDeviceFragment
import com.miretro.streammagic.library.airable.model.AirableServiceId
import com.miretro.streammagic.model.data.InputSource
import com.miretro.streammagic.model.data.SMoIPUnit
import com.miretro.streammagic.onboarding.OnboardingActivity
import com.miretro.streammagic.radio.model.data.Radio
import com.miretro.streammagic.remoteconfig.RemoteConfigRepository
import com.miretro.streammagic.setup.SetupActivity
import com.miretro.streammagic.smoip.model.PowerState
import com.miretro.streammagic.smoip.model.Service
import com.miretro.streammagic.streammagichome.StreamMagicHome
import com.miretro.streammagic.utils.Log
import com.miretro.streammagic.utils.PackageUtils
import com.miretro.streammagic.utils.Utils
import com.google.android.material.snackbar.Snackbar
import com.jakewharton.rxbinding3.view.scrollChangeEvents
import com.jakewharton.rxbinding3.view.ViewScrollChangeEvent
import com.xwray.groupie.Group
import com.xwray.groupie.GroupAdapter
import com.xwray.groupie.GroupieViewHolder
import com.xwray.groupie.Item
import com.xwray.groupie.Section
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject
import java.net.MalformedURLException

/**
 * Implements the presenter's View contract plus several listener interfaces, so child items and
 * dialogs can call back into this fragment, which then relays the event to the presenter through a
 * subject.
 */
class HubFragment : Fragment(), HubPresenter.View, IStationSelectedListener, DialogInterface.OnDismissListener,
    IAudioOutputListener, IShowTabListener, IShowUrlListener {

    /**
     * Set in onCreateView and cleared in onDestroyView; every use goes through ?., so presenter
     * calls that arrive while no view exists do nothing instead of throwing.
     */
    private var binding: FragmentHubBinding? = null
    /**
     * Created in onCreate rather than onCreateView, so the adapter and the sections it holds
     * outlive a recreated view and are reattached to the new RecyclerView.
     */
    private lateinit var hubAdapter: GroupAdapter<GroupieViewHolder>
    private lateinit var presenter: HubPresenter
    private var showDevicePickerListener: IShowDevicePickerListener? = null
    /**
     * Replaced with one sized to the top system inset each time insets are applied; only the next
     * removeAllSections puts the current instance into the list.
     */
    private var blankItem = BlankItem()
    private lateinit var fragmentTouchListener: FragmentTouchListener
    private lateinit var snackbarHostInterface: SnackbarHostInterface
    private lateinit var showTabListener: IShowTabListener

    //hub sections
    private val radioHistorySection = Section().apply {
        // The placeholder is drawn while the section has no children, so the empty prompt shows
        // before any history has been delivered.
        setPlaceholder(CarouselPlaceholderItem(titleResId = R.string.radio_recent_stations, emptyText = R.string.radio_recent_stations_empty_prompt, iconDrawableResId = R.drawable.ic_menu_radio_hub))
    }
    private val presetsSection = Section()
    private val sourcesSection = Section()
    private val listeningOnSection = Section()
    private val setupNewProductSection = Section()
    private val warrantySection = Section()
    /**
     * The footer only ever shows this placeholder, because footerSection is private and nothing in
     * this class adds children to it.
     */
    private val footerSection = Section().apply {
        setPlaceholder(FooterItem())
    }

    //interface publish subjects
    private val stationSelectedPublishSubject: PublishSubject<Boolean> = PublishSubject.create()
    /**
     * A PublishSubject replays nothing, so an event emitted while no observer is subscribed is
     * dropped rather than queued.
     */
    private val playStationPublishSubject: PublishSubject<Radio> = PublishSubject.create()
    private var editPresetsClickedPublishSubject: PublishSubject<SMoIPUnit> = PublishSubject.create()
    private var editSourcesClickedPublishSubject: PublishSubject<SMoIPUnit> = PublishSubject.create()
    private var dialogDismissedPublishSubject: PublishSubject<Unit> = PublishSubject.create()
    private var listeningOnClicksPublishSubject: PublishSubject<ListeningOnButtonId> = PublishSubject.create()
    private var sourceClickedPublishSubject: PublishSubject<InputSource> = PublishSubject.create()
    private var serviceClickedPublishSubject: PublishSubject<Service> = PublishSubject.create()
    /**
     * Typed as Item<*> because child items emit themselves here; onRemoveItem narrows the type to
     * Group for the presenter.
     */
    private val removeItemPublishSubject: PublishSubject<Item<*>> = PublishSubject.create()
    private var powerOffConfirmPublishSubject: PublishSubject<SMoIPUnit> = PublishSubject.create()
    private var powerOffSettingsPublishSubject: PublishSubject<SMoIPUnit> = PublishSubject.create()
    private var configChangedPublishSubject: PublishSubject<Configuration> = PublishSubject.create()

    /**
     * Lazy because resources need an attached context; one instance is shared by the radio
     * carousel and the presets item.
     */
    private val carouselDecoration: CarouselItemDecoration by lazy {
        CarouselItemDecoration(resources.getDimensionPixelSize(R.dimen.margin_small))
    }

    companion object {
        const val TAG = "HubFragment"
        private const val BLUR_RADIUS = 25
        private const val BLUR_ALPHA = 100
    }

    /**
     * Fails fast with ClassCastException if the host lacks any required interface; the four checks
     * run in order, so the first missing one is the one reported.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)

        if (context !is IShowDevicePickerListener) {
            throw ClassCastException("$context must implement IShowDevicePickerListener")
        }

        showDevicePickerListener = context

        if (context !is FragmentTouchListener) {
            throw ClassCastException("$context must implement FragmentTouchListener")
        }

        fragmentTouchListener = context

        if (context !is SnackbarHostInterface) {
            throw ClassCastException("$context must implement SnackbarHostInterface")
        }

        snackbarHostInterface = context

        if (context !is IShowTabListener) {
            throw ClassCastException("$context must implement IShowTabListener")
        }
        showTabListener = context
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Installed music apps are checked once here, so an app installed later is not seen until
        // the fragment is created again.
        presenter = HubPresenter(musicAppsInstalled())
        hubAdapter = GroupAdapter()
    }

    /**
     * Returns "SPOTIFY" and/or "TIDAL" in that order; for example, with only Tidal installed the
     * result is ["TIDAL"], and with neither it is empty.
     */
    @Suppress("LocalVariableName")
    private fun musicAppsInstalled(): MutableList<String> {
        //work out which music apps are installed
        val musicAppsInstalled = mutableListOf<String>()

        val SPOTIFY_APP = "SPOTIFY"
        val TIDAL_APP = "TIDAL"

        if (PackageUtils.isInstalled(context?.packageManager, getString(R.string.package_name_spotify))) {
            musicAppsInstalled.add(SPOTIFY_APP)
        }

        if (PackageUtils.isInstalled(context?.packageManager, getString(R.string.package_name_tidal))) {
            musicAppsInstalled.add(TIDAL_APP)
        }

        return musicAppsInstalled
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflated without attaching to container, because the fragment manager adds the root view
        // itself.
        binding = FragmentHubBinding.inflate(inflater, container, false).apply {
            // The listener records the top inset and returns insets unchanged, so they are still
            // dispatched normally after being read.
            hubContainer.setOnApplyWindowInsetsListener { _, insets ->
                blankItem = BlankItem(insets.systemWindowInsetTop)
                insets
            }

            hubRecyclerView.apply {
                layoutManager = LinearLayoutManager(context)
                adapter = hubAdapter
                // The shared touch listener forwards touches to the host but returns false, so the
                // list still scrolls.
                setOnTouchListener(onTouchListener)
            }
        }
        // Only setup, onboarding and warranty rows react to taps here; any other item type falls
        // through the when and is ignored.
        hubAdapter.setOnItemClickListener { item, _ ->
            when (item) {
                is SetupItem -> {
                    AnalyticsHelper.logEvent(AnalyticsEventType.HUB_SECTION_SETUP)
                    // context?.let means no launch intent is built while the fragment is detached.
                    startActivity(context?.let { SetupActivity.launchIntent(it) })
                }
                is OnboardingItem -> {
                    startActivity(context?.let { OnboardingActivity.launchIntent(it) })
                }
                is WarrantyItem -> {
                    handleWarrantyClick()
                }
            }
        }
        return binding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // Drops the reference to the destroyed view hierarchy; later binding?. calls become no-ops
        // until the next onCreateView.
        binding = null
    }

    override fun onResume() {
        super.onResume()
        // Paired with unregister in onPause, so presenter callbacks into this view happen only
        // while it is in the foreground.
        presenter.register(this)
    }

    override fun onPause() {
        super.onPause()
        presenter.unregister()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)

        // Pushes the new configuration to the presenter through onConfigChanged, for example so it
        // can react to an orientation change.
        configChangedPublishSubject.onNext(newConfig)
    }

    override fun showDevicePicker() {
        showDevicePickerListener?.showDevicePicker()
    }

    override fun addHistoryRadioStations(stations: List<Radio>) {
        // "recent_radio" becomes the analytics value logged for taps inside this carousel.
        addStations(R.string.radio_recent_stations, stations, radioHistorySection, onTouchListener, "recent_radio")
    }

    override fun showHistoryStationsEmptyPrompt() {
        // Sets the placeholder as real content, so the prompt replaces any carousel currently
        // shown, not only an empty section.
        radioHistorySection.update(
            listOf(
                CarouselPlaceholderItem(
                    titleResId = R.string.radio_recent_stations,
                    emptyText = R.string.radio_recent_stations_empty_prompt,
                    iconDrawableResId = R.drawable.ic_menu_radio_hub))
        )
    }

    /**
     * The warranty row always logs its event, but opens the web page only when remote config
     * supplies a product registration value; otherwise the tap does nothing more.
     */
    private fun handleWarrantyClick() {
        AnalyticsHelper.logEvent(AnalyticsEventType.HUB_SECTION_REGISTER)
        //show web view
        RemoteConfigRepository.remoteConfig?.productRegistration?.defaultValue?.let{
            val intent = Intent(context, WebviewActivity::class.java).apply {
                putExtra("URL_TAG", it)
                putExtra("SIMPLE_LOCALE_TAG", true)
            }
            startActivity(intent)
        }
    }

    /**
     * Builds a new inner adapter on every call and replaces the whole section with a single
     * CarouselItem holding it. For example, 3 stations give a carousel of 3 RadioCarouselItems
     * inside one hub row.
     */
    private fun addStations(
        @StringRes nameRes: Int,
        stationList: List<Radio>,
        section: Section,
        onTouchListener: View.OnTouchListener,
        analyticsValue: String
    ) {

        val carouselAdapter = GroupAdapter<GroupieViewHolder>()

        // A tap logs two analytics events. Then, with a connected unit, it hands the station to
        // the presenter through playStationPublishSubject; without one, it opens a local play-to
        // sheet.
        carouselAdapter.setOnItemClickListener { item, _ ->
            AnalyticsHelper.logEvent(AnalyticsEventType.HUB_SECTION_INTERACTION, "Section", analyticsValue)
            AnalyticsHelper.logEvent(AnalyticsEventType.HUB_SECTION_RECENT_RADIO)
            // The cast holds because the loop below adds only RadioCarouselItems to this adapter.
            val item = item as RadioCarouselItem
            val station = item.getStation()

            //if no unit connected use local radio add to queue, else play on sm unit
            if (StreamMagicHome.associatedUnit.unitConnected()) {
                playStationPublishSubject.onNext(station)
            } else {
                RadioPlayToDeviceFragment.newInstance(
                    station.title, station.slogan, station.image,
                    station, R.menu.radio_add_to_queue_menu
                ).show(childFragmentManager, "STATION:" + station.id)
            }
        }

        // A long press always opens the hub play-to sheet, whether or not a unit is connected, and
        // returns true so the tap listener does not also fire.
        carouselAdapter.setOnItemLongClickListener { item, _ ->
            val item = item as RadioCarouselItem
            val station = item.getStation()

            HubRadioPlayToDeviceFragment.newInstance(
                station.title, station.slogan, station.image,
                station, R.menu.radio_add_to_queue_menu
            ).show(childFragmentManager, "STATION:" + station.id)

            true
        }

        for (station in stationList) {
            carouselAdapter.add(RadioCarouselItem(station))
        }

        section.update(listOf(
                CarouselItem(
                    titleResId = nameRes,
                    iconResId = R.drawable.ic_menu_radio_hub,
                    carouselDecoration = carouselDecoration,
                    carouselAdapter = carouselAdapter,
                    onTouchListener = onTouchListener
                )
            )
        )
    }

    override fun onConfigChanged(): Observable<Configuration> {
        return configChangedPublishSubject
    }

    override fun launchApp(packageNameResId: Int) {
        // The resource id is resolved to a package name, and Utils builds the launch intent from
        // the package manager.
        startActivity(Utils.getLaunchAppIntent(context?.packageManager, getString(packageNameResId)))
    }

    override fun showDeviceError() {
        // Every snackbar in this class is anchored to the host's view and carries the host's
        // callback, so the host can react when it shows or hides.
        Snackbar.make(snackbarHostInterface.getViewForSnackbar(), getText(R.string.device_error).toString(), Snackbar.LENGTH_LONG)
            .addCallback(snackbarHostInterface.getCallback()).show()
    }

    override fun showResetHints() {
        Snackbar.make(snackbarHostInterface.getViewForSnackbar(), R.string.reset_hint_text, Snackbar.LENGTH_LONG)
            .addCallback(snackbarHostInterface.getCallback()).show()
    }

    /**
     * Only the top-level groups are removed. The Section fields keep their children, so a later
     * addXSection puts a section back with its previous content below the blank spacer row.
     */
    override fun removeAllSections() {
        //the blank item keeps the content clear of the top window inset
        hubAdapter.clear()
        hubAdapter.add(blankItem)
    }

    //Setup New Product
    override fun addSetupNewProductSection() {
        addSection(setupNewProductSection)
    }

    override fun showSetupNewProductSection() {
        // Clearing before adding means repeated calls still leave exactly one SetupItem.
        setupNewProductSection.clear()
        setupNewProductSection.add(SetupItem(removeItemPublishSubject))
    }

    override fun hideSetupNewProductSection() {
        setupNewProductSection.clear()
    }

    override fun addWarrantySection() {
        addSection(warrantySection)
    }

    /**
     * Showing adds the item only when the section is empty, so repeated show(true) calls keep a
     * single WarrantyItem. Hiding empties the section but leaves it in the adapter.
     */
    override fun showWarrantySection(show: Boolean) {
        if (!show) {
            warrantySection.clear()
        } else {
            if (warrantySection.itemCount == 0) {
                warrantySection.add(WarrantyItem(removeItemPublishSubject))
            }
        }
    }

    //onboarding
    override fun addOnboardingSections() {
        // Added straight to the adapter rather than through a Section, so addSection's duplicate
        // check does not apply and each call appends another OnboardingItem.
        hubAdapter.add(OnboardingItem(removeItemPublishSubject))
    }

    override fun addRadioHistorySection() {
        addSection(radioHistorySection)
    }

    //presets
    override fun addPresetsSection() {
        addSection(presetsSection)
    }

    override fun hidePresetsSection() {
        presetsSection.clear()
    }

    override fun showPresetsSection(unit: SMoIPUnit) {
        // Cleared first, so each call replaces the presets item for the given unit instead of
        // stacking a second one.
        presetsSection.clear()

        presetsSection.add(
            PresetsItem(
                unit, carouselDecoration, snackbarHostInterface, this,
                View.OnClickListener {
                    // The unit captured when the item was built is the one emitted, even if the
                    // presenter later shows a different unit.
                    editPresetsClickedPublishSubject.onNext(unit)
                }
            )
        )
    }

    //sources
    override fun addSourcesSection() {
        addSection(sourcesSection)
    }

    override fun hideSourcesSection() {
        sourcesSection.clear()
    }

    override fun showSourcesSection(unit: SMoIPUnit) {
        sourcesSection.clear()

        // Source and service taps inside the item go straight into their subjects, and the
        // presenter observes them through onSourceClicked and onServiceClicked.
        sourcesSection.add(
            SourcesItem(unit, onTouchListener,
                sourceClickedPublishSubject,
                serviceClickedPublishSubject,
                View.OnClickListener { editSourcesClickedPublishSubject.onNext(unit) })
        )
    }

    override fun onEditSourcesClicked(): Observable<SMoIPUnit> {
        return editSourcesClickedPublishSubject
    }

    override fun showEditSources(unit: SMoIPUnit) {
        AnalyticsHelper.logEvent(AnalyticsEventType.MANAGE_SOURCES)
        val sourcesIntent = Intent(context, EditSourcesActivity::class.java)
        startActivity(sourcesIntent)
    }

    override fun onSourceClicked(): Observable<InputSource> {
        return sourceClickedPublishSubject
    }

    override fun onServiceClicked(): Observable<Service> {
        return serviceClickedPublishSubject
    }

    override fun showSourceInfoRadio(sourceName: String) {
        // The source info sheets below are shown on the activity's fragment manager;
        // requireActivity throws IllegalStateException if the fragment is not attached.
        SourceInfoRadioFragment(sourceName)
            .show(requireActivity().supportFragmentManager, "SourceInfoRadioFragment")
    }

    override fun showSourceInfoArc(sourceName: String, unitName: String) {
        SourceInfoArcFragment(sourceName, unitName)
            .show(requireActivity().supportFragmentManager, "SourceInfoArcFragment")
    }

    override fun showAudioSettings() {
        // Unlike the source info sheets, audio settings is shown on the parent fragment manager.
        AudioSettingsFragment.newInstance().show(parentFragmentManager, "AudioSettingsFragment")
    }

    override fun showSourceInfoSpotify(sourceName: String) {
        SourceInfoSpotifyFragment(sourceName)
            .show(requireActivity().supportFragmentManager, "SourceInfoSpotifyFragment")
    }

    override fun showSourceInfoTidalConnect(sourceName: String, unitName: String) {
        SourceInfoTidalConnectFragment(sourceName, unitName)
            .show(requireActivity().supportFragmentManager, "SourceInfoTidalConnectFragment")
    }

    override fun showSourceInfoQobuzConnect(sourceName: String, unitName: String) {
        SourceInfoQobuzConnectFragment(sourceName, unitName)
            .show(requireActivity().supportFragmentManager, "SourceInfoQobuzConnectFragment")
    }

    override fun showSourceInfoQplay(sourceName: String, unitName: String) {
        SourceInfoQplayFragment(sourceName, unitName)
            .show(requireActivity().supportFragmentManager, "SourceInfoQplayFragment")
    }

    override fun showSourceInfoRoon(sourceName: String, unitName: String) {
        SourceInfoRoonFragment(sourceName, unitName)
            .show(requireActivity().supportFragmentManager, "SourceInfoRoonFragment")
    }

    override fun showSourceInfoAirplay(sourceName: String, unitName: String) {
        SourceInfoAirplayFragment(sourceName, unitName)
            .show(requireActivity().supportFragmentManager, "SourceInfoAirplayFragment")
    }

    override fun showSourceInfoCast(sourceName: String, unitName: String) {
        SourceInfoCastFragment(sourceName, unitName)
            .show(requireActivity().supportFragmentManager, "SourceInfoCastFragment")
    }

    override fun showSourceInfoBluetooth(sourceName: String, unitName: String) {
        SourceInfoBluetoothFragment(sourceName, unitName)
            .show(requireActivity().supportFragmentManager, "SourceInfoBluetoothFragment")
    }

    override fun showSourceInfoMediaLibrary(sourceName: String, unitName: String) {
        SourceInfoMediaLibraryFragment(sourceName, unitName)
            .show(requireActivity().supportFragmentManager, "SourceInfoMediaLibraryFragment")
    }

    override fun showSourceInfoQobuz(sourceName: Int, unitName: String) {
        // This overload and the three after it take a string resource id and resolve it before
        // building the sheet.
        val sourceNameString = getString(sourceName)
        SourceInfoQobuzFragment(sourceNameString, unitName)
            .show(requireActivity().supportFragmentManager, "SourceInfoQobuzFragment")
    }

    override fun showSourceInfoTidal(sourceName: Int, unitName: String) {
        val sourceNameString = getString(sourceName)
        SourceInfoTidalFragment(sourceNameString, unitName)
            .show(requireActivity().supportFragmentManager, "SourceInfoTidalFragment")
    }

    override fun showSourceInfoDeezer(sourceName: Int, unitName: String) {
        val sourceNameString = getString(sourceName)
        SourceInfoDeezerFragment(sourceNameString, unitName)
            .show(requireActivity().supportFragmentManager, "SourceInfoDeezerFragment")
    }

    override fun showSourceInfoAmazon(sourceName: Int, unitName: String) {
        val sourceNameString = getString(sourceName)
        SourceInfoAmazonFragment(sourceNameString, unitName)
            .show(requireActivity().supportFragmentManager, "SourceInfoAmazonFragment")
    }

    override fun showSourceSelected(unitName: String?, source: InputSource, sourceNameResId: Int) {
        // The source's own name wins; the resource string is used only when source.name is null.
        val nameWithSlot = source.name ?: getString(sourceNameResId)
        Snackbar.make(
            snackbarHostInterface.getViewForSnackbar(), getString(R.string.recent_sources_source_selected, unitName, nameWithSlot),
            Snackbar.LENGTH_LONG
        )
            .addCallback(snackbarHostInterface.getCallback()).show()
    }

    override fun showSourceSelectFailed() {
        Snackbar.make(snackbarHostInterface.getViewForSnackbar(), R.string.sources_source_select_failed, Snackbar.LENGTH_LONG)
            .addCallback(snackbarHostInterface.getCallback()).show()
    }

    //listening on
    override fun addListeningOnSection() {
        addSection(listeningOnSection)
    }

    override fun showListeningOn(unit: SMoIPUnit, imageResource: Int) {
        //show now playing item
        listeningOnSection.update(listOf(ListeningOnItem(unit, imageResource, listeningOnClicksPublishSubject)))

        //scroll to position 0
        binding?.hubRecyclerView?.scrollToPosition(0)
    }

    override fun showListeningOnNoDevice() {
        listeningOnSection.update(listOf(ListeningOnNoDeviceItem(listeningOnClicksPublishSubject)))
    }

    override fun onListeningOnClicks(): Observable<ListeningOnButtonId> {
        return listeningOnClicksPublishSubject
    }

    override fun showWhatsNew() {

        // commitNowAllowingStateLoss runs the transaction synchronously and does not throw if the
        // fragment's state has already been saved.
        childFragmentManager.beginTransaction()
            .add(WhatsNewFragment.newInstance(), "WHATS_NEW")
            .commitNowAllowingStateLoss()
    }

    override fun onPowerOffConfirmClicked(): Observable<SMoIPUnit> {
        return powerOffConfirmPublishSubject
    }

    override fun onPowerOffSettingsClicked(): Observable<SMoIPUnit> {
        return powerOffSettingsPublishSubject
    }

    override fun showPowerOffConfirm(unit: SMoIPUnit) {
        // No dialog is built while detached. OK emits the unit to the confirm subject, the neutral
        // settings button emits it to the settings subject, and Cancel emits nothing.
        context?.let {
            val dialog = VolumeButtonDialogBuilder(it)
                .setTitle(R.string.network_standby_eco_mode)
                .setMessage(getString(R.string.device_in_eco_mode_warning, unit.name))
                .setPositiveButton(R.string.button_ok) { _, _ ->
                    powerOffConfirmPublishSubject.onNext(unit)
                }
                .setNegativeButton(R.string.button_cancel, null)
                .setNeutralButton(R.string.title_activity_settings) { _, _ ->
                    powerOffSettingsPublishSubject.onNext(unit)
                }
                .create()

            dialog.showWithTextStyle()
        }
    }

    /**
     * getAdapterPosition returns a negative value for a group the adapter does not hold, so each
     * section is added at most once, and the order of add calls is the on-screen order. For
     * example, after removeAllSections, addListeningOnSection then addPresetsSection gives spacer,
     * listening-on, presets.
     */
    private fun addSection(section: Section) {
        if (hubAdapter.getAdapterPosition(section) < 0) {
            hubAdapter.add(section)
        }
    }

    override fun showProgressBar(show: Boolean) {
        binding?.hubLottieProgress?.visibility = if (show) {
            View.VISIBLE
        } else {
            View.GONE
        }
    }

    /**
     * Initialised at construction, so it exists before onCreateView uses it; it is also passed
     * into carousels and the sources item, so touches inside nested lists reach the host too.
     */
    private val onTouchListener = View.OnTouchListener { _, event ->
        fragmentTouchListener.onFragmentTouch(event)
        false
    }

    override fun onRemoveItem(): Observable<Group> {
        // Groupie's Item implements Group, so ofType passes every emitted item through and only
        // changes the element type.
        return removeItemPublishSubject.ofType(Group::class.java)
    }

    override fun removeItem(item: Group) {
        // Removes the group from the adapter's top level, which is where onboarding items sit.
        item?.let {
            hubAdapter.remove(it)
        }
    }

    override fun onEditPresetsClicked(): Observable<SMoIPUnit> {
        return editPresetsClickedPublishSubject
    }

    override fun onDialogDismissed(): Observable<Unit> {
        return dialogDismissedPublishSubject
    }

    override fun showEditPresets(unit: SMoIPUnit) {
        AnalyticsHelper.logEvent(AnalyticsEventType.MANAGE_PRESETS)
        val fragment = PresetsFragment.newInstance()
        fragment.show(childFragmentManager, "MANAGE_PRESETS")
    }

    override fun showPowerState(unit: SMoIPUnit, powerState: PowerState) {
        // Power changes that arrive with no view show nothing.
        if (view == null) {
        } else {
            // Only ON and NETWORK produce a snackbar; every other state is ignored.
            when (powerState) {
                PowerState.ON -> {
                    val string = getString(R.string.device_on, unit.name)
                    displaySnackbar(string)
                }
                PowerState.NETWORK -> {
                    val string = getString(R.string.device_in_standby, unit.name)
                    displaySnackbar(string)
                }
                else -> {

                }
            }
        }
    }

    /**
     * A MalformedURLException from building the settings address propagates to the caller, and no
     * activity is started.
     */
    @Throws(MalformedURLException::class)
    override fun showUnitSettings(unit: SMoIPUnit) {
        val intent = Intent(context, WebviewActivity::class.java).apply {
            putExtra("URL_TAG", unit.getSettingsAddress())
            // Asks the web view to open links outside itself, unlike the warranty page, which
            // passes the locale flag instead.
            putExtra("OPEN_LINKS_EXTERNALLY_TAG", true)
        }
        startActivity(intent)
    }

    override fun showGeneralSettings() {
        val fragment = GeneralSettingsFragment.newInstance()
        fragment.show(childFragmentManager, "GENERAL_SETTINGS")
    }

    override fun showAudioOutput() {
        AudioOutputFragment().show(childFragmentManager, "AUDIO_OUTPUT")
    }

    override fun onScrollChanged(): Observable<ViewScrollChangeEvent> {
        // scrollChangeEvents relies on the scroll change listener that exists only from API 23.
        // Below that, or with no view, an empty observable completes at once and emits nothing.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // The observable is tied to the RecyclerView present at call time, so it does not
            // follow a view recreated later.
            binding?.hubRecyclerView?.let {
                it.scrollChangeEvents()
            } ?: Observable.empty()
        } else {
            Observable.empty()
        }
    }

    override val isListAtTop: Boolean get() {
        // With no view, null == 0 is false, so the list counts as not at the top.
        return binding?.hubRecyclerView?.computeVerticalScrollOffset() == 0
    }

    override fun setBackgroundOffset(offset: Int) {
        // Sets the background's position relative to its parent; for example, offset -120 places
        // its top edge 120 pixels above the parent's top.
        binding?.hubBackgroundImageView?.y = offset.toFloat()
    }

    override fun addFooterSection() {
        addSection(this.footerSection)
    }

    override val screenOrientation: Int get() {
        // Read from the current resources, so it is accurate at call time even if no
        // onConfigurationChanged event has been seen.
        return resources.configuration.orientation
    }

    override fun showBluetoothScan() {
        BluetoothOutputFragment().show(childFragmentManager, "BLUETOOTH_OUTPUT")
    }

    override fun showBluetoothForgotten(name: String?) {
        // orEmpty means a null name is formatted as an empty string rather than the text "null".
        val text = getString(R.string.forget_bluetooth_device_forgotten, name.orEmpty())
        displaySnackbar(text)
    }

    override fun showBluetoothFailedToForget(name: String?) {
        val text = getString(R.string.forget_bluetooth_failed_to_forget, name.orEmpty())
        displaySnackbar(text)
    }

    private fun displaySnackbar(text: String) {
        // Shared by the power-state and Bluetooth messages.
        Snackbar.make(snackbarHostInterface.getViewForSnackbar(), text, Snackbar.LENGTH_LONG)
            .addCallback(snackbarHostInterface.getCallback()).show()
    }

    override fun onStationSelected() {
        // Always emits true; the value carries no data, only the fact that a station was picked.
        stationSelectedPublishSubject.onNext(true)
    }

    override fun stationSelectedObservable(): Observable<Boolean> {
        return stationSelectedPublishSubject
    }

    override fun playStationObservable(): Observable<Radio> {
        return playStationPublishSubject
    }

    override fun onDismiss(dialog: DialogInterface?) {
        // Any dialog that has this fragment as its dismiss listener emits here; the dialog itself
        // is not passed on.
        dialogDismissedPublishSubject.onNext(Unit)
    }

    override fun showLibraryTab(serviceId: AirableServiceId) {
        // Tab switching is handed to the host activity captured in onAttach.
        showTabListener.showLibraryTab(serviceId)
    }

    override fun showRadioTab() {
        showTabListener.showRadioTab()
    }

    override fun showUrl(url: String?) {
        // Any exception, for example when no activity can open the URL or the URL is null, is
        // logged instead of crashing the hub.
        try {
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
        } catch (e: Exception) {
            Log.logThrowable(e)
        }
    }
}
