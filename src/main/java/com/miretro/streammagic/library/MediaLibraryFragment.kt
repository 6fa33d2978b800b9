/*
 * Hosts the media library screen: a child fragment container whose back stack holds the page being
 * browsed in a UPnP server, USB drive, Tidal, Qobuz, Amazon Music or an Airable service. Browse
 * and error callbacks from child pages and the presenter arrive through the implemented listener
 * interfaces. Each callback either pushes a new page with addToBackStack, or clears the stack back
 * to the shared ServersAndServicesFragment root with startNewBackStack before pushing. Back-stack
 * entry names are tags built from the companion constants or from service paths. logNavigation
 * reads those names for analytics, and showAirableAuto uses them to skip a page already on top.
 * The presenter and the Rx subscriptions live only between onResume and onPause.
 */
package com.miretro.streammagic.library

import android.content.Context
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.fragment.app.Fragment

import com.miretro.streammagic.R
import com.miretro.streammagic.airable.AirableServices
import com.miretro.streammagic.analytics.AnalyticsHelper
import com.miretro.streammagic.analytics.model.AnalyticsEventType
import com.miretro.streammagic.analytics.model.KeyVal
import com.miretro.streammagic.common.VolumeButtonDialogBuilder
import com.miretro.streammagic.extensions.showWithTextStyle
import com.miretro.streammagic.home.IToolbarListener
import com.miretro.streammagic.home.SnackbarHostInterface
import com.miretro.streammagic.library.airable.AirableDirectoryFragment
import com.miretro.streammagic.library.airable.AirablePreLoginDialogFragment
import com.miretro.streammagic.library.airable.IAirableBrowseListener
import com.miretro.streammagic.library.airable.albums.AirableAlbumFragment
import com.miretro.streammagic.library.airable.artists.AirableArtistFragment
import com.miretro.streammagic.library.airable.model.AirableServiceId
import com.miretro.streammagic.library.airable.playlists.AirablePlaylistFragment
import com.miretro.streammagic.library.airable.search.AirableSearchFragment
import com.miretro.streammagic.library.airable.utils.AirableUtils
import com.miretro.streammagic.library.amazonmusic.AmazonMusicAuthUnitDialogFragment
import com.miretro.streammagic.library.amazonmusic.AmazonMusicPreLoginDialogFragment
import com.miretro.streammagic.library.amazonmusic.browsing.AmazonMusicMenuBrowseFragment
import com.miretro.streammagic.library.qobuz.IQobuzErrorListener
import com.miretro.streammagic.library.qobuz.albums.QobuzAlbumFragment
import com.miretro.streammagic.library.qobuz.albums.QobuzAlbumsFragment
import com.miretro.streammagic.library.qobuz.artists.QobuzArtistFragment
import com.miretro.streammagic.library.qobuz.artists.QobuzArtistsFragment
import com.miretro.streammagic.library.qobuz.browsing.IQobuzMenuBrowseListener
import com.miretro.streammagic.library.qobuz.browsing.QobuzMenuBrowseFragment
import com.miretro.streammagic.library.qobuz.model.QobuzMenuItem
import com.miretro.streammagic.library.qobuz.playlists.QobuzPlaylistFragment
import com.miretro.streammagic.library.qobuz.playlists.QobuzPlaylistsFragment
import com.miretro.streammagic.library.qobuz.search.QobuzSearchFragment
import com.miretro.streammagic.library.qobuz.tracks.QobuzTracksFragment
import com.miretro.streammagic.library.tidal.ITidalErrorListener
import com.miretro.streammagic.library.tidal.TidalAlbumFragment
import com.miretro.streammagic.library.tidal.TidalAlbumsFragment
import com.miretro.streammagic.library.tidal.TidalArtistsFragment
import com.miretro.streammagic.library.tidal.TidalPlaylistFragment
import com.miretro.streammagic.library.tidal.TidalPlaylistsFragment
import com.miretro.streammagic.library.tidal.TidalTracksFragment
import com.miretro.streammagic.library.tidal.TidalUtils
import com.miretro.streammagic.library.tidal.artist.TidalArtistAlbumsFragment
import com.miretro.streammagic.library.tidal.artist.TidalArtistBioFragment
import com.miretro.streammagic.library.tidal.artist.TidalArtistFragment
import com.miretro.streammagic.library.tidal.artist.TidalArtistTopTracksFragment
import com.miretro.streammagic.library.tidal.browsing.ITidalMenuBrowseListener
import com.miretro.streammagic.library.tidal.browsing.TidalCategoryBrowseFragment
import com.miretro.streammagic.library.tidal.browsing.TidalCategoryFragment
import com.miretro.streammagic.library.tidal.browsing.TidalMenuBrowseFragment
import com.miretro.streammagic.library.tidal.favorites.TidalFavoriteAlbumsFragment
import com.miretro.streammagic.library.tidal.favorites.TidalFavoriteArtistsFragment
import com.miretro.streammagic.library.tidal.favorites.TidalFavoritePlaylistsFragment
import com.miretro.streammagic.library.tidal.favorites.TidalFavoriteTracksFragment
import com.miretro.streammagic.library.tidal.model.TidalMenuItem
import com.miretro.streammagic.library.tidal.search.TidalSearchAlbumsFragment
import com.miretro.streammagic.library.tidal.search.TidalSearchArtistsFragment
import com.miretro.streammagic.library.tidal.search.TidalSearchFragment
import com.miretro.streammagic.library.tidal.search.TidalSearchPlaylistsFragment
import com.miretro.streammagic.library.tidal.search.TidalSearchTracksFragment
import com.miretro.streammagic.library.tidal.user.TidalUserPlaylistsFragment
import com.miretro.streammagic.library.upnp.IBrowseUpnpListener
import com.miretro.streammagic.library.upnp.UpnpSearchingForFragment
import com.miretro.streammagic.library.upnp.albums.UpnpAlbumFragment
import com.miretro.streammagic.library.upnp.containers.UpnpContainerFragment
import com.miretro.streammagic.library.upnp.model.Album
import com.miretro.streammagic.library.upnp.model.ContainerModel
import com.miretro.streammagic.library.upnp.model.Service
import com.miretro.streammagic.library.upnp.model.UPNPDevice
import com.miretro.streammagic.qobuz.model.FeaturedAlbumType
import com.miretro.streammagic.qobuz.model.QobuzAlbum
import com.miretro.streammagic.qobuz.model.response.QobuzErrorBody
import com.miretro.streammagic.smoip.model.ServiceId
import com.miretro.streammagic.streammagichome.StreamMagicHome
import com.miretro.streammagic.tidal.TidalClientControlPoint
import com.miretro.streammagic.tidal.model.Artist
import com.miretro.streammagic.tidal.model.Category
import com.miretro.streammagic.tidal.model.Playlist
import com.miretro.streammagic.tidal.model.response.TidalErrorBody
import com.miretro.streammagic.utils.Log
import com.google.android.material.snackbar.Snackbar

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject

/**
 * Acts as the single navigator for every library page, so a child page never touches the container
 * itself and only calls one of these listener methods.
 */
class MediaLibraryFragment : Fragment(), MediaLibraryPresenter.View, IBrowseUpnpListener, IMediaLibraryFragment,
    ITidalMenuBrowseListener, IQobuzMenuBrowseListener, ITidalErrorListener, IQobuzErrorListener,
    IServiceSelectionListener, IAirableBrowseListener, IToolbarListener {
    /**
     * Created once per fragment instance in onCreate and reused as the base page each time
     * startNewBackStack resets the container.
     */
    private lateinit var serversAndServicesFragment: ServersAndServicesFragment
    /**
     * Assigned in onAttach, which throws when the host lacks the interface, so the logout
     * snackbars can rely on it after attach.
     */
    private lateinit var snackbarHostInterface: SnackbarHostInterface
    /**
     * Optional: stays null when the host does not implement IToolbarListener, and the toolbar
     * title calls then do nothing.
     */
    private var toolbarListener: IToolbarListener? = null
    /**
     * Holds the service capability and subscription checks started by showAmazonMusic, showQobuz
     * and showTidal. onPause clears it, so a reply that arrives after the screen is paused never
     * shows a dialog.
     */
    private val compositeDisposable = CompositeDisposable()
    /**
     * Registered in onResume and unregistered in onPause, so the presenter only drives this view
     * while it is in the foreground.
     */
    private val presenter = MediaLibraryPresenter()
    /**
     * Emits once for each OK tap in the Amazon pre-authenticate dialog. As a PublishSubject it
     * delivers only to subscribers present at that moment and replays nothing.
     */
    private val amazonAuthenticateConfirmPublishSubject = PublishSubject.create<Unit>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        serversAndServicesFragment = ServersAndServicesFragment()

        // Opts into the options menu so onCreateOptionsMenu can add the service picker item.
        setHasOptionsMenu(true)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The host activity must provide a snackbar view and callback for the logout messages;
        // attaching to any other host fails at once with ClassCastException.
        if (context is SnackbarHostInterface) {
            snackbarHostInterface = context
        } else {
            throw ClassCastException(context.toString() + " must implement SnackbarHostInterface")
        }

        // The as? cast yields null rather than throwing, so a toolbar listener is optional where
        // the snackbar host is not.
        toolbarListener = context as? IToolbarListener
    }

    override fun onPause() {
        super.onPause()
        // clear() disposes the pending requests but leaves the container usable, so requests added
        // after the next resume still run; dispose() would instead discard every later add.
        compositeDisposable.clear()
        presenter.unregister()
    }

    override fun onResume() {
        super.onResume()
        presenter.register(this)
    }

    /**
     * Inflates the container layout and makes the root view focusable, so the key listener below
     * sees the back key before any child view does.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflate the layout for this fragment
        val view = inflater.inflate(R.layout.fragment_media_library, container, false)

        view.isFocusableInTouchMode = true
        // Taking focus in touch mode is what routes key events to this view's OnKeyListener.
        view.requestFocus()
        // Only observes the back key for analytics: returning false leaves the event unconsumed,
        // so normal back-stack popping still happens.
        view.setOnKeyListener { _, keyCode, event ->
            if (keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_DOWN) {
                logNavigation(AnalyticsEventType.STICKY_SERVICE_NAVIGATE_BACK)
            }

            false
        }

        return view
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        // The service picker item is offered only when the root page is not showing; at the root,
        // the root list is itself the picker.
        if (!serversAndServicesFragment.isVisible) {
            inflater.inflate(R.menu.media_select_menu, menu)
        }
    }

    /**
     * Opens the picker as a bottom sheet on the child fragment manager and logs it as a
     * menu-driven navigation.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean =
        if (item.itemId == R.id.media_select_service) {
            logNavigation(AnalyticsEventType.STICKY_SERVICE_NAVIGATE_VIA_MENU)
            ServersAndServicesBottomFragment().show(childFragmentManager, SERVERS_AND_SERVICES_TAG)
            true
        } else {
            super.onOptionsItemSelected(item)
        }

    /**
     * Logs a navigation event from the name of the top back-stack entry. Back presses are logged
     * only when that entry is a UPnP root or searching page; menu navigation is checked for any
     * entry. Trace: top entry "UPNP_CONTAINER USB UPNP_ROOT_DIR" plus a back press gives service
     * USB, status FOUND. Top entry "UPNP_CONTAINER 42" plus a back press fails the first test, so
     * nothing is logged.
     */
    private fun logNavigation(analyticsEventType: AnalyticsEventType) {
        // With an empty stack this is -1, and the root page alone logs nothing.
        val lastEntryIndex = childFragmentManager.backStackEntryCount - 1
        if (lastEntryIndex >= 0) {
            val entry = childFragmentManager.getBackStackEntryAt(lastEntryIndex)
            val entryName = entry.name
            if (entryName != null) {
                // All matches ignore case. Menu navigation passes this gate for any entry, but the
                // status test below still drops entries with no UPnP tag, such as "TIDAL_FOLDER".
                if (entryName.contains(UPNP_ROOT_DIR, true) ||
                    entryName.contains(UPNP_SEARCHING_FOR, true) ||
                    analyticsEventType == AnalyticsEventType.STICKY_SERVICE_NAVIGATE_VIA_MENU) {
                    // The USB or UPNP word was written into the entry name when the page was
                    // pushed, so it is recovered here by substring.
                    val service = if (entryName.contains("USB", true)) "USB" else "UPNP"
                    // The searching tag is checked first, so it wins if an entry name were ever to
                    // contain both tags.
                    val wasSearching = when {
                        entryName.contains(UPNP_SEARCHING_FOR, true) -> "SEARCHING"
                        entryName.contains(UPNP_CONTAINER, true) -> "FOUND"
                        else -> null
                    }

                    // A null status means the entry is not a UPnP page, and no event is sent.
                    wasSearching?.let {
                        AnalyticsHelper.logEvent(analyticsEventType, KeyVal("ServiceStatus", it), KeyVal("Service", service))
                    }
                }
            }
        }
    }

    /**
     * Opens a server or drive at its root on a fresh stack. The entry name, for example
     * "UPNP_CONTAINER UPNP UPNP_ROOT_DIR", carries the root and type tags that logNavigation looks
     * for.
     */
    override fun browseUpnpRootContainer(container: ContainerModel, device: UPNPDevice) {
        // A device whose manufacturer equals this fixed string is treated as the unit's own USB
        // storage; any other is a network UPnP server.
        val type = if (device.manufacturer == "Cambridge Audio") "USB" else "UPNP"
        LibraryAnalytics.logStickyServiceFound(type)
        // A missing friendly name is logged as an empty value so the event is still sent.
        AnalyticsHelper.logEvent(AnalyticsEventType.UPNP_BROWSE_CONTAINER, "ServerType", device.friendlyName ?: "")
        addToNewBackStack(
            UpnpContainerFragment.newInstance(
                container, device.deviceId, device.friendlyName
            ), "$UPNP_CONTAINER $type $UPNP_ROOT_DIR"
        )
    }

    /**
     * The open device disappeared, so the user is told and returned to the root page, because the
     * pages on the stack can no longer load.
     */
    override fun onCurrentUpnpDeviceRemoved() {
        Toast.makeText(context, R.string.library_upnp_device_not_accessible, Toast.LENGTH_LONG).show()
        startNewBackStack()
    }

    /**
     * Nested containers are named with their container id and without the root tag, so
     * logNavigation skips a back press from inside a folder.
     */
    override fun browseUpnpContainer(container: ContainerModel, deviceID: String, deviceTitle: String?) {
        addToBackStack(
            UpnpContainerFragment.newInstance(
                container, deviceID, deviceTitle
            ), "$UPNP_CONTAINER ${container.containerId}"
        )
    }

    /**
     * The entry name is the container id and may be null; FragmentTransaction.addToBackStack
     * accepts a null name.
     */
    override fun browseUpnpAlbum(album: Album, deviceID: String, containerID: String?) {
        addToBackStack(
            UpnpAlbumFragment.newInstance(
                album, deviceID, containerID
            ), containerID
        )
    }

    override fun showServersAndServices() {
        startNewBackStack()
    }

    /**
     * Shows the searching-for-device page on a fresh stack, tagged, for example,
     * "UPNP_SEARCHING_FOR USB", so logNavigation reports SEARCHING on a back press.
     */
    override fun showUpnpSearchingFor(upnpDevice: UPNPDevice) {
        val type = if (upnpDevice.manufacturer == "Cambridge Audio") "USB" else "UPNP"
        addToNewBackStack(
            UpnpSearchingForFragment.newInstance(upnpDevice), "$UPNP_SEARCHING_FOR $type"
        )
    }

    override fun browseTidalFolder(tidalMenuItem: TidalMenuItem) {
        addToBackStack(
            TidalMenuBrowseFragment.newInstance(tidalMenuItem), TIDAL_FOLDER
        )
    }

    override fun browseQobuzFolder(qobuzMenuItem: QobuzMenuItem) {
        addToBackStack(
            QobuzMenuBrowseFragment.newInstance(qobuzMenuItem), QOBUZ_FOLDER
        )
    }

    override fun showQobuzAlbum(album: QobuzAlbum) {
        addToBackStack(QobuzAlbumFragment.newInstance(album), QOBUZ_ALBUM)
    }

    override fun browseTidalCategory(type: Int) {
        addToBackStack(
            TidalCategoryFragment.newInstance(type), TIDAL_CATEGORIES
        )
    }

    /**
     * Each popBackStackImmediate call pops one entry synchronously and returns false once nothing
     * is left, so the loop ends with the stack empty.
     */
    private fun clearBackStack() {
        while (childFragmentManager.popBackStackImmediate()) {
            // do nothing
        }
    }

    /**
     * The root page replaces the container without a back-stack entry. It therefore stays as the
     * base, and a back press from it is left to the host activity.
     */
    private fun startNewBackStack() {
        clearBackStack()
        // commit() runs later on the main thread, unlike the immediate pops above; callers that
        // push right after queue their transaction behind this one.
        childFragmentManager.beginTransaction().replace(
            R.id.media_library_container, serversAndServicesFragment
        ).commit()
    }

    /**
     * The stack is cleared before the push, so the new page always sits exactly one entry above
     * the root. One back press returns to the service list.
     */
    private fun addToNewBackStack(fragment: Fragment, name: String) {
        startNewBackStack()
        addToBackStack(fragment, name)
    }

    /**
     * Every pushed page replaces the container content and records a named entry. That name is
     * what logNavigation and showAirableAuto later read back.
     */
    private fun addToBackStack(fragment: Fragment, name: String?) {
        childFragmentManager.beginTransaction().replace(
            R.id.media_library_container, fragment
        ).addToBackStack(name).commit()
    }

    override fun showTidalSearch() {
        addToBackStack(TidalSearchFragment(), TIDAL_SEARCH)
    }

    override fun showQobuzSearch() {
        addToBackStack(QobuzSearchFragment(), QOBUZ_SEARCH)
    }

    /**
     * Removes the page that hit the logout at once, then tells the user through the host's
     * snackbar view and callback.
     */
    override fun showTidalLogout() {
        childFragmentManager.popBackStackImmediate()
        val snackbar = Snackbar.make(
            snackbarHostInterface.viewForSnackbar, getString(R.string.tidal_logged_out), Snackbar.LENGTH_LONG
        )
        snackbar.addCallback(snackbarHostInterface.callback)
        snackbar.show()
    }

    /**
     * The query is appended with no separator, so "jazz" gives the entry name "TIDAL_SEARCHjazz";
     * the four search methods share that naming.
     */
    override fun searchTracks(query: String) {
        addToBackStack(TidalSearchTracksFragment.newInstance(query), "$TIDAL_SEARCH$query")
    }

    override fun searchPlaylists(query: String) {
        addToBackStack(TidalSearchPlaylistsFragment.newInstance(query), "$TIDAL_SEARCH$query")
    }

    override fun searchAlbums(query: String) {
        addToBackStack(TidalSearchAlbumsFragment.newInstance(query), "$TIDAL_SEARCH$query")
    }

    override fun searchArtists(query: String) {
        addToBackStack(TidalSearchArtistsFragment.newInstance(query), "$TIDAL_SEARCH$query")
    }

    /**
     * Dispatches on the picked service's view id; an id not listed here opens nothing.
     */
    override fun showService(service: Service) {
        when (service.id) {
            R.id.service_amazon_music -> showAmazonMusic()
            R.id.service_deezer -> showAirableDeezer()
            R.id.service_qobuz -> showQobuz()
            R.id.service_tidal -> showTidal()
            R.id.service_airable -> showAirable()
            R.id.service_airable_qobuz -> showAirableQobuz()
            R.id.service_airable_tidal -> showAirableTidal()
            R.id.service_airable_amazon -> showAirableAmazon()
        }

        // Only the four directly integrated services log a found-service event; the Airable
        // variants are not logged here.
        val type: String? = when (service.id) {
            R.id.service_amazon_music -> "AMAZON"
            R.id.service_deezer -> "DEEZER"
            R.id.service_qobuz -> "QOBUZ"
            R.id.service_tidal -> "TIDAL"
            else -> null
        }

        type?.let { LibraryAnalytics.logStickyServiceFound(it) }
    }

    /**
     * The dialog goes on the activity's fragment manager, not the child one, so the stack reset
     * that follows does not remove it.
     */
    override fun showTidalPreLogin() {
        activity?.supportFragmentManager?.beginTransaction()?.apply {
            add(TidalPreLoginDialogFragment(), TIDAL_PRE_LOGIN)
        }?.commit()
        startNewBackStack()
    }

    override fun showQobuzPreLogin() {
        activity?.supportFragmentManager?.beginTransaction()?.apply {
            add(QobuzPreLoginDialogFragment(), QOBUZ_PRE_LOGIN)
        }?.commit()
        startNewBackStack()
    }

    /**
     * Resets to the root behind the dialog, as the other pre-login methods do; the dialog tag is a
     * literal rather than a companion constant.
     */
    override fun showAirablePreLogin(airableServiceId: AirableServiceId) {
        activity?.supportFragmentManager?.beginTransaction()?.apply {
            add(AirablePreLoginDialogFragment.newInstance(airableServiceId), "AIRABLE_PRE_LOGIN")
        }?.commit()
        startNewBackStack()
    }

    override fun showAmazonMusicPreLogin() {
        activity?.supportFragmentManager?.beginTransaction()?.apply {
            add(AmazonMusicPreLoginDialogFragment(), AMAZON_PRE_LOGIN)
        }?.commit()
        startNewBackStack()
    }

    /**
     * Not cancelable, so the user must choose. OK pushes a Unit into
     * amazonAuthenticateConfirmPublishSubject and Cancel only closes the dialog. A null device
     * name is shown as empty text.
     */
    override fun showAmazonMusicPreAuthenticate(deviceName: String?) {
        val context = requireContext()
        val confirmPreAuthenticateDialog = VolumeButtonDialogBuilder(context)
            .setTitle(R.string.amazon_authenticate_device)
            .setMessage(
                getString(
                    R.string.amazon_authenticate_device_main_text,
                    deviceName ?: ""
                )
            )
            .setCancelable(false)
            .setPositiveButton(R.string.button_ok) { _, _ ->
                amazonAuthenticateConfirmPublishSubject.onNext(Unit)
            }
            .setNegativeButton(R.string.button_cancel) { _, _ ->
            }
            .create()
        confirmPreAuthenticateDialog.showWithTextStyle()
    }

    /**
     * Shows the unit authentication dialog with the given uri and code on the activity's fragment
     * manager, leaving the library stack as it is.
     */
    override fun showAmazonAuthenticateUnit(uri: String?, code: String?) {
        activity?.supportFragmentManager?.beginTransaction()?.apply {
            add(
                AmazonMusicAuthUnitDialogFragment.newInstance(uri, code),
                AMAZON_AUTH_UNIT
            )
        }?.commit()
    }

    /**
     * The dialog title is the associated unit's name, which is null when no unit is associated.
     */
    private fun showServiceNotSupported(message: String) {
        val context = requireContext()
        VolumeButtonDialogBuilder(context)
            .setTitle(StreamMagicHome.associatedUnit.getUnit()?.name)
            .setMessage(message)
            .setCancelable(true)
            .setPositiveButton(android.R.string.ok) { dialog, _ ->
                dialog.dismiss()
            }
            .create()
            .showWithTextStyle()
    }

    /**
     * Opens Amazon Music browsing at once and checks in parallel whether the unit supports it. The
     * query runs on the io scheduler and its answer is handled on the main thread. An unsupported
     * unit gets an explanatory dialog over the already opened page; without an associated unit no
     * check is made.
     */
    private fun showAmazonMusic() {
        val unit = StreamMagicHome.associatedUnit.getUnit()
        if (unit != null) {
            compositeDisposable.add(
                unit.httpControlPoint.api.getSystemServices()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ response ->
                        if (!response.services.amazon) {
                            val message = getString(R.string.amazon_product_not_compatible_long)
                            showServiceNotSupported(message)
                        }
                    }, {
                        // A failed capability query is shown as a device error toast, and the
                        // browse page stays open.
                        Toast.makeText(context, R.string.device_error, Toast.LENGTH_LONG).show()
                    }),
            )
        }

        addToNewBackStack(AmazonMusicMenuBrowseFragment.newInstance(), AMAZON_MUSIC_FOLDER)
    }

    /**
     * Works like showAmazonMusic but with the Qobuz flag. A failed query is only logged, with no
     * message to the user. The menu page is created with a null item.
     */
    private fun showQobuz() {
        val unit = StreamMagicHome.associatedUnit.getUnit()
        if (unit != null) {
            compositeDisposable.add(
                unit.httpControlPoint.api.getSystemServices()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ response ->
                        if (!response.services.qobuz) {
                            val message = getString(R.string.qobuz_product_not_compatible_long)
                            showServiceNotSupported(message)
                        }
                    }, {
                        Log.d("MediaLibraryFragment", "ERROR getServices")
                    }),
            )
        }

        addToNewBackStack(QobuzMenuBrowseFragment.newInstance(null), QOBUZ_FOLDER)
    }

    /**
     * Opens the Tidal menu at once and checks the account subscription alongside. The subscription
     * stream is subscribed without explicit schedulers, so its reply arrives on whatever thread
     * that stream uses. Without premium access a blocking notice is shown, but only if the
     * fragment still has a context.
     */
    override fun showTidal() {
        compositeDisposable.add(
            TidalClientControlPoint.getInstance().subscription
                .subscribe({ response ->
                    if (!response.premiumAccess) {
                        context?.let { context ->
                            VolumeButtonDialogBuilder(context)
                                .setTitle(R.string.tidal)
                                .setMessage(R.string.tidal_subscription_required)
                                .setCancelable(false)
                                .setPositiveButton(android.R.string.ok) { dialog, _ ->
                                    dialog.dismiss()
                                }
                                .create()
                                .showWithTextStyle()
                        }
                    }
                }, {
                    Log.logThrowable("MediaLibraryFragment", "ERROR getSubscription", it)
                }),
        )

        // Declared with its nullable type so the null can be passed to newInstance, which is given
        // no starting menu item.
        val tidalMenuItem: TidalMenuItem? = null
        addToNewBackStack(TidalMenuBrowseFragment.newInstance(tidalMenuItem), TIDAL_FOLDER)
    }

    override fun browseTidalMoodGenre(category: Category) {
        addToBackStack(TidalCategoryBrowseFragment.newInstance(category), TIDAL_CATEGORY)
    }

    override fun browseTidalTracks(path: String) {
        addToBackStack(TidalTracksFragment.newInstance(path), TIDAL_TRACKS)
    }

    override fun browseTidalArtistTopTracks(artist: Artist) {
        addToBackStack(TidalArtistTopTracksFragment.newInstance(artist), TIDAL_TOP_TRACKS)
    }

    override fun browseTidalArtistAlbums(artist: Artist) {
        addToBackStack(TidalArtistAlbumsFragment.newInstance(artist), TIDAL_ARTIST_ALBUMS)
    }

    override fun browseTidalArtistBio(artist: Artist) {
        addToBackStack(TidalArtistBioFragment.newInstance(artist), TIDAL_ARTIST_BIO)
    }

    override fun browseTidalFavoriteTracks(displayPath: String) {
        addToBackStack(TidalFavoriteTracksFragment.newInstance(displayPath), TIDAL_TRACKS)
    }

    override fun browseTidalFavoriteAlbums(displayPath: String) {
        addToBackStack(TidalFavoriteAlbumsFragment.newInstance(displayPath), TIDAL_ALBUMS)
    }

    override fun browseTidalFavoritePlaylists(displayPath: String) {
        addToBackStack(TidalFavoritePlaylistsFragment.newInstance(displayPath), TIDAL_PLAYLISTS)
    }

    override fun browseTidalPlaylists(path: String) {
        addToBackStack(TidalPlaylistsFragment.newInstance(path), TIDAL_PLAYLISTS)
    }

    override fun browseTidalPlaylist(playlist: Playlist) {
        // Single playlists are named by their uuid and single albums by their id, not by a shared
        // constant, so each opened item gets its own entry name.
        addToBackStack(TidalPlaylistFragment.newInstance(playlist), playlist.uuid)
    }

    override fun browseTidalAlbums(path: String) {
        addToBackStack(TidalAlbumsFragment.newInstance(path), TIDAL_ALBUMS)
    }

    override fun browseTidalAlbum(album: com.miretro.streammagic.tidal.model.Album) {
        addToBackStack(TidalAlbumFragment.newInstance(album), album.id.toString())
    }

    override fun browseTidalArtists(path: String) {
        addToBackStack(TidalArtistsFragment.newInstance(path), TIDAL_ARTISTS)
    }

    override fun browseTidalFavoriteArtists(displayPath: String) {
        addToBackStack(TidalFavoriteArtistsFragment.newInstance(displayPath), TIDAL_ARTISTS)
    }

    override fun browseTidalUserPlaylists(displayPath: String) {
        addToBackStack(TidalUserPlaylistsFragment.newInstance(displayPath), TIDAL_USER_PLAYLISTS)
    }

    override fun browseTidalArtist(artist: Artist) {
        addToBackStack(TidalArtistFragment.newInstance(artist), TIDAL_ARTIST)
    }

    /**
     * The Qobuz list pages all go through QobuzAlbumsFragment, QobuzTracksFragment,
     * QobuzArtistsFragment or QobuzPlaylistsFragment factories, and each is named by a fixed
     * constant.
     */
    override fun showQobuzFavouriteAlbums(path: String?) {
        addToBackStack(QobuzAlbumsFragment.newFavouriteAlbumsInstance(path), QOBUZ_FAVOURITE_ALBUMS)
    }

    override fun showQobuzPurchasesAlbums(path: String?) {
        addToBackStack(QobuzAlbumsFragment.newPurchasesAlbumsInstance(path), QOBUZ_PURCHASES_ALBUMS)
    }

    override fun showQobuzFeaturedAlbums(path: String?, featuredAlbumType: FeaturedAlbumType) {
        addToBackStack(QobuzAlbumsFragment.newFeaturedAlbumsInstance(path, featuredAlbumType), QOBUZ_FEATURED_ALBUMS)
    }

    override fun showQobuzFavouriteTracks(path: String?) {
        addToBackStack(QobuzTracksFragment.newFavouriteTracksInstance(path), QOBUZ_FAVOURITE_TRACKS)
    }

    override fun showQobuzPurchasesTracks(path: String?) {
        addToBackStack(QobuzTracksFragment.newPurchasesTracksInstance(path), QOBUZ_PURCHASES_TRACKS)
    }

    override fun showQobuzSearchArtists(path: String, query: String?) {
        addToBackStack(QobuzArtistsFragment.newSearchArtistsInstance(path, query), QOBUZ_SEARCH_ARTISTS)
    }

    override fun showQobuzSearchTracks(path: String, query: String?) {
        addToBackStack(QobuzTracksFragment.newSearchTracksInstance(path, query), QOBUZ_SEARCH_TRACKS)
    }

    override fun showQobuzSearchAlbums(path: String, query: String?) {
        addToBackStack(QobuzAlbumsFragment.newSearchAlbumsInstance(path, query), QOBUZ_SEARCH_ALBUMS)
    }

    override fun showQobuzSearchPlaylists(path: String, query: String?) {
        addToBackStack(QobuzPlaylistsFragment.newSearchPlaylistsInstance(path, query), QOBUZ_SEARCH_PLAYLISTS)
    }

    override fun showQobuzFavouriteArtists(path: String?) {
        addToBackStack(QobuzArtistsFragment.newFavouriteArtistsInstance(path), QOBUZ_FAVOURITE_ARTISTS)
    }

    override fun showQobuzUserPlaylists(path: String?) {
        addToBackStack(QobuzPlaylistsFragment.newUserPlaylistsInstance(path), QOBUZ_USER_PLAYLISTS)
    }

    override fun showQobuzFeaturedPlaylists(path: String?) {
        addToBackStack(QobuzPlaylistsFragment.newFeaturedPlaylistsInstance(path), QOBUZ_FEATURED_PLAYLISTS)
    }

    /**
     * A non-null parameter, so the also block always runs and the playlist page is pushed.
     */
    override fun showQobuzPlaylist(playlist: com.miretro.streammagic.qobuz.model.Playlist) {
        playlist?.also {
            addToBackStack(QobuzPlaylistFragment.newInstance(it), QOBUZ_PLAYLIST)
        }
    }

    /**
     * Same pattern as the Tidal logout: drop the current page at once, then show the snackbar
     * through the host.
     */
    override fun showQobuzLoggedOut() {
        childFragmentManager.popBackStackImmediate()
        val snackbar = Snackbar.make(
            snackbarHostInterface.viewForSnackbar, getString(R.string.qobuz_logged_out), Snackbar.LENGTH_LONG
        )
        snackbar.addCallback(snackbarHostInterface.callback)
        snackbar.show()
    }

    /**
     * Opens the Airable directory at its top level on a fresh stack under the fixed name "AIRABLE
     * ROOT".
     */
    private fun showAirable() {
        addToNewBackStack(AirableDirectoryFragment.newInstance(""), "AIRABLE ROOT")
    }

    /**
     * The service path is used both as the directory to open and as the entry name.
     * showAirableAuto can then match the top entry against an incoming path.
     */
    private fun showAirableDeezer() {
        val path = AirableServices.getPath(AirableServiceId.DEEZER)
        addToNewBackStack(AirableDirectoryFragment.newInstance(path), path)
    }

    private fun showAirableQobuz() {
        val path = AirableServices.getPath(AirableServiceId.QOBUZ)
        addToNewBackStack(AirableDirectoryFragment.newInstance(path), path)
    }

    private fun showAirableTidal() {
        val path = AirableServices.getPath(AirableServiceId.TIDAL)
        addToNewBackStack(AirableDirectoryFragment.newInstance(path), path)
    }

    /**
     * Looks up Amazon in the cached system services. A missing list, a missing Amazon entry or an
     * unsupported entry all give the not-compatible dialog, and the directory is opened in every
     * case.
     */
    private fun showAirableAmazon() {
        val services = StreamMagicHome.systemServices()
        val amazonService = services?.value?.firstOrNull {
            it.id == ServiceId.AMAZON
        }
        if (amazonService == null || !amazonService.isSupported) {
            val message = getString(
                R.string.library_product_not_compatible_long,
                AirableServices.getTitle(AirableServiceId.AMAZON)
            )
            showServiceNotSupported(message)
        }

        val path = AirableServices.getPath(AirableServiceId.AMAZON)
        addToNewBackStack(AirableDirectoryFragment.newInstance(path), path)
    }

    /**
     * Used by showAirableAuto to start a fresh stack rooted at one service's path.
     */
    private fun showAirableService(path: String) {
        addToNewBackStack(AirableDirectoryFragment.newInstance(path), path)
    }

    override fun showAirableLoggedOut(serviceId: AirableServiceId) {
        childFragmentManager.popBackStackImmediate()
        val snackbar = Snackbar.make(
            snackbarHostInterface.viewForSnackbar,
            getString(R.string.library_logged_out, AirableServices.getTitle(serviceId)),
            Snackbar.LENGTH_LONG
        )
        snackbar.addCallback(snackbarHostInterface.callback)
        snackbar.show()
    }

    /**
     * toString() on a null path names the entry "null"; the same holds for the playlist, album and
     * artist pages below.
     */
    override fun showAirableDirectory(path: String?) {
        addToBackStack(AirableDirectoryFragment.newInstance(path), path.toString())
    }

    /**
     * The search page is named by its path, like the other Airable pages, so showAirableAuto can
     * compare against it.
     */
    override fun showAirableSearch(path: String, serviceName: String) {
        addToBackStack(AirableSearchFragment.newInstance(path, serviceName), path)
    }

    override fun showAirablePlaylist(path: String?) {
        addToBackStack(AirablePlaylistFragment.newInstance(path), path.toString())
    }

    override fun showAirableAlbum(path: String?) {
        addToBackStack(AirableAlbumFragment.newInstance(path), path.toString())
    }

    override fun showAirableArtist(path: String?) {
        addToBackStack(AirableArtistFragment.newInstance(path), path.toString())
    }

    /**
     * Navigates straight to an Airable path by comparing it with the top entry name. A path equal
     * to that name does nothing, so a repeated request opens no duplicate page. When AirableUtils
     * reports a different service, the stack is first reset to that service's root, then the page
     * kind is chosen by path type with directory as the fallback. Paths from the same service are
     * simply pushed on top.
     */
    override fun showAirableAuto(path: String?) {
        val backStackEntryCount = childFragmentManager.backStackEntryCount
        // With an empty stack the current path is null and never equal to a non-null path, so
        // navigation proceeds.
        val currentPath = if (backStackEntryCount > 0) childFragmentManager.getBackStackEntryAt(
            backStackEntryCount - 1
        ).name else null
        if (path != currentPath) {
            if (!AirableUtils.isSameService(path, currentPath)) {
                showAirableService(AirableUtils.getServiceFromPath(path))
            }
            // The artist, album and playlist tests run in that order and the first match wins.
            if (AirableUtils.isArtistPath(path)) showAirableArtist(path)
            else if (AirableUtils.isAlbumPath(path)) showAirableAlbum(path)
            else if (AirableUtils.isPlaylistPath(path)) showAirablePlaylist(path)
            else showAirableDirectory(path)
        }
    }

    override fun showAirableError() {
        Toast.makeText(context, R.string.misc_error, Toast.LENGTH_LONG).show()
    }

    /**
     * Chooses the message in order: the sub-status mapping first, then the status mapping, then a
     * generic error, with a negative id meaning no mapping. Trace: subStatus 0 and status 404 skip
     * the first mapping and try httpStatusToResId(404). If that returns a negative id, misc_error
     * is shown.
     */
    override fun onTidalHttpError(errorBody: TidalErrorBody) {
        var resId = if (errorBody.subStatus > 0) TidalUtils.httpSubstatusToResId(errorBody.subStatus) else -1
        if (resId < 0) {
            if (errorBody.status > 0) {
                resId = TidalUtils.httpStatusToResId(errorBody.status)
            }
        }
        if (resId < 0) resId = R.string.misc_error
        Toast.makeText(context, resId, Toast.LENGTH_LONG).show()
    }

    override fun onTidalNetworkError() {
        Toast.makeText(context, R.string.misc_network_error, Toast.LENGTH_LONG).show()
    }

    override fun onTidalMiscError() {
        Toast.makeText(context, R.string.misc_error, Toast.LENGTH_LONG).show()
    }

    /**
     * The server's message is shown when present; otherwise a generic error text.
     */
    override fun onQobuzHttpError(errorBody: QobuzErrorBody) {
        Toast.makeText(context, errorBody.message ?: getString(R.string.misc_error), Toast.LENGTH_LONG)
            .show()
    }

    override fun showQobuzArtist(artist: com.miretro.streammagic.qobuz.model.Artist) {
        addToBackStack(QobuzArtistFragment.newInstance(artist), QOBUZ_ARTIST)
    }

    override fun showQobuzSimilarArtists(artistTitle: String, artist: com.miretro.streammagic.qobuz.model.Artist) {
        addToBackStack(QobuzArtistsFragment.newSimilarArtistsInstance(artistTitle, artist), QOBUZ_SIMILAR_ARTISTS)
    }

    /**
     * A null artist id opens nothing.
     */
    override fun showArtistAppearsOnTracks(artistTitle: String, id: Int?) {
        id?.let {
            addToBackStack(
                QobuzTracksFragment.newArtistAppearsOnTracksInstance(artistTitle, id), QOBUZ_ARTIST_APPEARS_ON
            )
        }
    }

    /**
     * Reuses the QOBUZ_ARTIST entry name, so this page and the artist page carry the same name on
     * the stack.
     */
    override fun showQobuzArtistAlbums(artist: com.miretro.streammagic.qobuz.model.Artist) {
        addToBackStack(QobuzAlbumsFragment.newArtistAlbumsInstance(artist), QOBUZ_ARTIST)
    }

    override fun showAmazonAuthenticateError() {
        Toast.makeText(context, R.string.device_error, Toast.LENGTH_LONG).show()
    }

    /**
     * Callers subscribe here to learn of OK taps in the pre-authenticate dialog; taps made before
     * they subscribe are not delivered.
     */
    override fun onAmazonAuthenticateConfirm(): Observable<Unit> {
        return amazonAuthenticateConfirmPublishSubject
    }

    /**
     * Forwards the title to the host when it implements IToolbarListener; otherwise the call is
     * ignored.
     */
    override fun setToolbarTitle(title: String) {
        toolbarListener?.setToolbarTitle(title)
    }

    override fun setToolbarTitle(titleResId: Int) {
        toolbarListener?.setToolbarTitle(titleResId)
    }

    override fun showToolbarBack(show: Boolean) {

    }

    /**
     * Fixed names used as back-stack entry names and as fragment tags for the dialogs and the
     * picker bottom sheet.
     */
    companion object {
        private const val TAG = "MediaLibraryFragment"

        private const val SERVERS_AND_SERVICES_TAG = "SERVERS_AND_SERVICES"
        /**
         * These three are the substrings logNavigation looks for. Pages are named by joining them
         * with a space and the USB or UPNP word, and the matching ignores case.
         */
        private const val UPNP_SEARCHING_FOR = "UPNP_SEARCHING_FOR"
        private const val UPNP_CONTAINER = "UPNP_CONTAINER"
        private const val UPNP_ROOT_DIR = "UPNP_ROOT_DIR"
        private const val TIDAL_FOLDER = "TIDAL_FOLDER"
        private const val QOBUZ_FOLDER = "QOBUZ_FOLDER"
        private const val QOBUZ_ALBUM = "QOBUZ_ALBUM"
        private const val QOBUZ_FAVOURITE_ALBUMS = "QOBUZ_FAVOURITE_ALBUMS"
        private const val QOBUZ_PURCHASES_ALBUMS = "QOBUZ_PURCHASES_ALBUMS"
        private const val QOBUZ_FEATURED_ALBUMS = "QOBUZ_FEATURED_ALBUMS"
        private const val QOBUZ_FAVOURITE_TRACKS = "QOBUZ_FAVOURITE_TRACKS"
        private const val QOBUZ_PURCHASES_TRACKS = "QOBUZ_PURCHASES_TRACKS"
        private const val QOBUZ_SEARCH = "QOBUZ_SEARCH"
        private const val QOBUZ_SEARCH_TRACKS = "QOBUZ_SEARCH_TRACKS"
        private const val QOBUZ_SEARCH_PLAYLISTS = "QOBUZ_SEARCH_PLAYLISTS"
        private const val QOBUZ_SEARCH_ALBUMS = "QOBUZ_SEARCH_ALBUMS"
        private const val QOBUZ_SEARCH_ARTISTS = "QOBUZ_SEARCH_ARTISTS"
        private const val QOBUZ_FAVOURITE_ARTISTS = "QOBUZ_FAVOURITE_ARTISTS"
        private const val QOBUZ_USER_PLAYLISTS = "QOBUZ_USER_PLAYLISTS"
        private const val QOBUZ_FEATURED_PLAYLISTS = "QOBUZ_FEATURED_PLAYLISTS"
        private const val QOBUZ_PLAYLIST = "QOBUZ_PLAYLIST"
        private const val QOBUZ_ARTIST = "QOBUZ_ARTIST"
        private const val QOBUZ_SIMILAR_ARTISTS = "QOBUZ_SIMILAR_ARTISTS"
        private const val QOBUZ_ARTIST_APPEARS_ON = "QOBUZ_ARTIST_APPEARS_ON"
        private const val TIDAL_CATEGORIES = "TIDAL_CATEGORIES"
        private const val TIDAL_ALBUMS = "TIDAL_ALBUMS"
        private const val TIDAL_SEARCH = "TIDAL_SEARCH"
        private const val QOBUZ_PRE_LOGIN = "QOBUZ_PRE_LOGIN"
        private const val TIDAL_PRE_LOGIN = "TIDAL_PRE_LOGIN"
        private const val TIDAL_USER_PLAYLISTS = "TIDAL_USER_PLAYLISTS"
        private const val TIDAL_ARTISTS = "TIDAL_ARTISTS"
        private const val TIDAL_PLAYLISTS = "TIDAL_PLAYLISTS"
        private const val TIDAL_CATEGORY = "TIDAL_CATEGORY"
        private const val TIDAL_TRACKS = "TIDAL_TRACKS"
        private const val TIDAL_TOP_TRACKS = "TIDAL_TOP_TRACKS"
        private const val TIDAL_ARTIST_ALBUMS = "TIDAL_ARTIST_ALBUMS"
        private const val TIDAL_ARTIST_BIO = "TIDAL_ARTIST_BIO"
        private const val TIDAL_ARTIST = "TIDAL_ARTIST"
        private const val AMAZON_MUSIC_FOLDER = "AMAZON_MUSIC_FOLDER"
        private const val AMAZON_PRE_LOGIN = "AMAZON_PRE_LOGIN"
        private const val AMAZON_AUTH_UNIT = "AMAZON_AUTH_UNIT"
    }
}
