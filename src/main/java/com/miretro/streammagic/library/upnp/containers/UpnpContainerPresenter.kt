/*
 * Presents the contents of one folder on a UPnP media server as a list or grid, and sends track
 * and folder actions back to the view. On register, it waits for the registry to report the device
 * whose identifier matches connectedDeviceId, then starts a UpnpContainerLoader. The loader's
 * pages and status updates arrive on the main thread. Each container or item is built as both a
 * list row and a grid cell and kept in two matching lists. The shared UpnpSearchFilter is pointed
 * at whichever list suits the current view mode, and its results subject redraws the view. Clicks
 * on items come back through PublishSubjects shared with every item built.
 */
package com.miretro.streammagic.library.upnp.containers

import com.miretro.streammagic.library.LibraryUtils
import com.miretro.streammagic.library.common.LibraryGridPresenter
import com.miretro.streammagic.library.upnp.UpnpRegistryListener
import com.miretro.streammagic.library.upnp.UpnpServiceConnection
import com.miretro.streammagic.library.upnp.extensions.albumArt
import com.miretro.streammagic.library.upnp.extensions.artistOrCreator
import com.miretro.streammagic.library.upnp.groupie.UpnpContainerGridItem
import com.miretro.streammagic.library.upnp.groupie.UpnpContainerItem
import com.miretro.streammagic.library.upnp.groupie.UpnpPlayableContainerItem
import com.miretro.streammagic.library.upnp.groupie.UpnpTrackGridItem
import com.miretro.streammagic.library.upnp.groupie.UpnpTrackItem
import com.miretro.streammagic.library.upnp.model.Album
import com.miretro.streammagic.library.upnp.model.ContainerModel
import com.miretro.streammagic.library.upnp.model.UPNPContainer
import com.miretro.streammagic.library.upnp.model.UPNPTrack
import com.miretro.streammagic.library.viewtype.ViewType
import com.miretro.streammagic.library.viewtype.ViewTypeStorage
import com.miretro.streammagic.smoip.model.PowerState
import com.miretro.streammagic.smoip.model.request.QueueAddRequest
import com.miretro.streammagic.streammagichome.StreamMagicHome
import com.miretro.streammagic.utils.Log
import com.xwray.groupie.Group
import com.xwray.groupie.viewbinding.BindableItem
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject
import org.fourthline.cling.model.meta.Device
import org.fourthline.cling.support.contentdirectory.callback.Browse
import org.fourthline.cling.support.model.container.Container
import org.fourthline.cling.support.model.container.MusicAlbum
import org.fourthline.cling.support.model.item.AudioItem
import org.fourthline.cling.support.model.item.Item
import org.fourthline.cling.support.model.item.MusicTrack
import org.fourthline.cling.support.model.item.PlaylistItem

/**
 * Both constructor values can be null: a null connectedDeviceId matches no device, and a null
 * containerModel gives an empty title and an empty container id.
 */
class UpnpContainerPresenter(
    private var connectedDeviceId: String?,
    private var containerModel: ContainerModel?
) : LibraryGridPresenter() {

    companion object {
        const val TAG = "UpnpContainerPresenter"

        /**
         * The search bar is shown only when a folder holds more than this many entries, and only
         * once loading has finished.
         */
        private const val MIN_RESULTS_FOR_SEARCH = 20
    }

    interface View : LibraryGridPresenter.View {
        fun addItem(item: Group)
        fun showEmptyContents(show: Boolean)
        fun playToDevice(upnpContainer: UPNPContainer)
        fun playToDevice(upnpTrack: UPNPTrack)
        fun showContainer(container: Container?, connectedDeviceId: String?, friendlyName: String)
        fun clear()
        fun showSearchBar(show: Boolean)
        fun onSearch(): Observable<CharSequence>
        fun showLoadingStatus(show: Boolean)
        fun updateLoadingStatus(numberLoaded: Int, totalResults: Int)
        fun showResultsSummary(numberDisplayed: Int, totalResults: Int)
        fun showAlbum(album: Album, deviceIdentifier: String, albumId: String)
        fun showDeviceRemoved()
        fun showItemQueued(itemTitle: String?)
        fun showFailedToEnqueue(itemTitle: String?)
        fun addItemsAsync(items: List<Group>)
    }

    /**
     * The same object as the registered view, cast to this presenter's View interface, so these
     * extra callbacks can be called on it.
     */
    private var thisView: View? = null
    /**
     * gridItems and listItems grow together, one entry each per shown container or track, so both
     * always hold the same count and order.
     */
    private val gridItems: ArrayList<Group> = ArrayList()
    private val listItems: ArrayList<Group> = ArrayList()

    /**
     * Every item this presenter builds receives these subjects, so a click from any row or cell is
     * delivered to the one subscriber set up in register.
     */
    private val containerClickedPublishSubject: PublishSubject<Container> = PublishSubject.create()
    private val containerInteractionPublishSubject: PublishSubject<Container> = PublishSubject.create()

    private val trackClickedPublishSubject: PublishSubject<Item> = PublishSubject.create()
    private val trackInteractionPublishSubject: PublishSubject<Item> = PublishSubject.create()

    /**
     * Kept after the view detaches so that repopulate can apply the same filter again.
     */
    private var searchQuery: String? = null
    private var containerLoader: UpnpContainerLoader? = null
    /**
     * Set only once, by the first registry event whose UDN matches connectedDeviceId; later
     * matches are ignored.
     */
    private var selectedDevice: Device<*, *, *>? = null

    override fun register(view: LibraryGridPresenter.View) {
        super.register(view)
        thisView = view as View?
        view.setToolbarTitle(containerModel?.containerTitle ?: "")

        // Repopulate runs before the device check, so cached items from an earlier registration
        // are drawn and checkForDevice then sees a non-empty list.
        repopulate()
        checkForDevice()
        addToUnsubscribe(deviceAddedDisposable())
        // Called after the device-added subscription exists, so any devices this emits reach the
        // filter in deviceAddedDisposable.
        UpnpServiceConnection.emitKnownDevices()
        addToUnsubscribe(containerClickedDisposable())
        addToUnsubscribe(containerInteractionDisposable())
        addToUnsubscribe(view.onRepopulate().subscribe {
            repopulate()
        })
        addToUnsubscribe(trackClickedPublishSubject.subscribe {
            playNow(it)
        })
        addToUnsubscribe(trackInteractionPublishSubject.subscribe {
            thisView?.playToDevice(getUpnpTrack(it))
        })
        addToUnsubscribe(onSearchDisposable())
        addToUnsubscribe(searchResultsDisposable())
        addToUnsubscribe(systemPowerDisposable())
    }

    private fun checkForDevice() {
        // The empty state is shown only when nothing has been loaded yet and the device is also
        // absent.
        if (listItems.isEmpty() && !UpnpServiceConnection.isDevicePresent(connectedDeviceId)) {
            thisView?.showEmptyContents(true)
        }
    }

    private fun systemPowerDisposable(): Disposable? {
        return StreamMagicHome.webSocketObservables()?.systemPower()
            ?.observeOn(AndroidSchedulers.mainThread())
            ?.subscribe({
                val systemPowerData = it?.data
                // Any power state other than ON counts, including a null payload, but the removal
                // message is shown only when the selected device's manufacturer equals the fixed
                // name below.
                if (systemPowerData?.power != PowerState.ON) {
                    val manufacturer: String? = selectedDevice?.details?.manufacturerDetails?.manufacturer
                    if (manufacturer == "Cambridge Audio") {
                        thisView?.showDeviceRemoved()
                    }
                }
            }) { e ->
                Log.logThrowable(
                    TAG,
                    "systemPowerDisposable",
                    e
                )
            }
    }

    private fun searchResultsDisposable(): Disposable {
        return UpnpSearchFilter.resultsPublishSubject
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { items ->
                thisView?.clear()
                // The view is cleared first, so each filter result replaces the whole list rather
                // than adding to it.
                thisView?.addItemsAsync(items)
                // With no query the normal path is shown; otherwise the summary compares the
                // matches with all loaded entries, for example 3 of 120.
                if (searchQuery.isNullOrEmpty()) view?.showPath() else
                    thisView?.showResultsSummary(
                        items.size,
                        listItems.size
                    )
            }
    }

    private fun onSearchDisposable(): Disposable? {
        // The first emission is skipped, so only later changes to the query start a search;
        // repopulate already runs the first search.
        return thisView?.onSearch()?.skip(1)?.observeOn(AndroidSchedulers.mainThread())
            ?.subscribe {
                search(it.toString())
            }
    }

    private fun search(query: String?) {
        searchQuery = query
        UpnpSearchFilter.filter(query)
    }

    private fun containerInteractionDisposable(): Disposable {
        return containerInteractionPublishSubject.subscribe {
            val upnpContainer = LibraryUtils.getUPNPContainer(it)
            // If no device has been selected yet, the UDN is an empty string.
            upnpContainer.serverUDN = selectedDevice?.identity?.udn?.identifierString ?: ""
            thisView?.playToDevice(upnpContainer)
        }
    }

    private fun containerClickedDisposable(): Disposable {
        return containerClickedPublishSubject.subscribe {
            val serverUDN = selectedDevice?.identity?.udn?.identifierString
            // Album folders open the album screen keyed by connectedDeviceId; any other folder
            // opens as a nested container using the selected device's UDN and friendly name.
            if (it is MusicAlbum) {
                showAlbum(it)
            } else {
                thisView?.showContainer(it, serverUDN, selectedDevice?.details?.friendlyName ?: "")
            }
        }
    }

    private fun showAlbum(musicAlbum: MusicAlbum) {
        thisView?.showAlbum(
            Album(
                LibraryUtils.toDidlXml(musicAlbum), musicAlbum.title ?: "",
                musicAlbum.artistOrCreator(), musicAlbum.albumArt()
            ),
            connectedDeviceId ?: "", musicAlbum.id ?: ""
        )
    }

    private fun deviceAddedDisposable(): Disposable {
        return UpnpRegistryListener.onDeviceAdded()
            .observeOn(AndroidSchedulers.mainThread())
            .filter { it.identity.udn.identifierString == connectedDeviceId }
            .subscribe {
                // The device is taken and loaded only once, even if the registry reports it again.
                if (selectedDevice == null) {
                    selectedDevice = it
                    loadContents()
                }
            }
    }

    private fun loadContents() {
        // Both lists are cleared before a new load so its pages are not added on top of old
        // entries.
        listItems.clear()
        gridItems.clear()
        val contentService = selectedDevice?.findService(LibraryUtils.CONTENT_DIRECTORY)
        // Loading needs both a content directory service on the device and a control point;
        // without either, the empty state is shown and no loader is made.
        if (contentService != null && UpnpServiceConnection.upnpService?.controlPoint != null) {
            containerLoader =
                UpnpContainerLoader(
                    contentService,
                    UpnpServiceConnection.upnpService?.controlPoint!!,
                    containerModel?.containerId ?: ""
                )
            addToUnsubscribe(loadContainerDisposable())
            addToUnsubscribe(loadStatusDisposable())
        } else {
            thisView?.showEmptyContents(true)
        }
    }

    private fun loadContainerDisposable(): Disposable? {
        return containerLoader?.loadContainer()
            ?.observeOn(AndroidSchedulers.mainThread())
            ?.subscribe {
                // Each page adds its containers before its items, so folders are listed ahead of
                // tracks within each page.
                it?.containers?.forEach { container ->
                    addContainer(container)
                }
                it?.items?.forEach { item ->
                    addItem(item)
                }
            }
    }

    private fun loadStatusDisposable(): Disposable? {
        return containerLoader?.loadStatus()
            ?.observeOn(AndroidSchedulers.mainThread())
            ?.subscribe { handleStatus(it) }
    }

    private fun handleStatus(status: UpnpContainerBrowseStatus) {
        // Missing counts become 0. With no counts reported in either state, loading is judged
        // finished.
        val totalNumberOfResults: Int = status.totalNumberOfResults?.toInt() ?: 0
        val loadingNumber: Int = status.loadingNumber?.toInt() ?: 0

        thisView?.showEmptyContents(status.browseStatus === Browse.Status.NO_CONTENT)

        val isLoading = when (status.browseStatus) {
            // LOADING and OK both count as busy until the loaded count reaches the total. For
            // example, OK with 40 of 100 is still loading, and OK with 100 of 100 is finished. Any
            // other status stops loading.
            Browse.Status.LOADING, Browse.Status.OK -> loadingNumber != totalNumberOfResults
            else -> false
        }

        // For example, 100 of 100 finished shows the search bar, since 100 > 20; 20 results never
        // show it.
        thisView?.showSearchBar(!isLoading && totalNumberOfResults > MIN_RESULTS_FOR_SEARCH)
        thisView?.showLoadingStatus(isLoading)

        thisView?.updateLoadingStatus(
            loadingNumber,
            totalNumberOfResults
        )
        if (!isLoading) {
            // The filter's source is set only after loading ends, so searches run over the
            // complete set of entries.
            UpnpSearchFilter.items = if (isListView()) listItems else gridItems
        }
    }

    private fun repopulate() {
        thisView?.clear()
        // The source follows the current view mode so filtered results use the matching item type.
        // The search runs again with the saved query, or an empty one, so its results subject
        // fills the cleared view.
        UpnpSearchFilter.items = if (isListView()) listItems else gridItems
        thisView?.showSearchBar(listItems.size > MIN_RESULTS_FOR_SEARCH)
        search(searchQuery ?: "")
    }

    private fun addContainer(it: Container) {
        val listContainerItem: BindableItem<*> =
            if (UpnpContainerUtils.isPlayableContainer(it))
                UpnpPlayableContainerItem(it, containerClickedPublishSubject, containerInteractionPublishSubject)
            else
                UpnpContainerItem(it, containerClickedPublishSubject, containerInteractionPublishSubject)
        val gridContainerItem: Group = UpnpContainerGridItem(
            it,
            containerClickedPublishSubject,
            containerInteractionPublishSubject
        )
        // Only the entry for the current mode goes to the view, but both are stored so that
        // switching mode can repopulate without loading again.
        val itemToAdd: Group = if (isListView()) (listContainerItem as Group) else gridContainerItem
        thisView?.addItem(itemToAdd)
        listItems.add(listContainerItem)
        gridItems.add(gridContainerItem)
    }

    private fun addItem(item: Item) {
        // Items that are not music tracks, playlist items or audio items are skipped, so they
        // appear in neither list.
        if (item is MusicTrack || item is PlaylistItem || item is AudioItem) {
            val listItem = UpnpTrackItem(item, trackClickedPublishSubject, trackInteractionPublishSubject)
            val gridItem = UpnpTrackGridItem(item, trackClickedPublishSubject, trackInteractionPublishSubject)
            val itemToAdd: Group = if (isListView()) listItem else gridItem
            thisView?.addItem(itemToAdd)
            listItems.add(listItem)
            gridItems.add(gridItem)
        }
    }

    override fun isListView(): Boolean {
        // Playable folders always use the list layout, whatever view type is stored.
        return ViewTypeStorage.type == ViewType.LIST || (containerModel?.isPlayable ?: false)
    }

    override fun isViewToggleAvailable(): Boolean {
        // Returns false when containerModel is null, as well as for playable folders.
        return containerModel?.isPlayable == false
    }

    private fun playNow(item: Item) {
        // With an associated unit, play through its HTTP API;
        // otherwise, play through UPNP.
        if (StreamMagicHome.associatedUnit?.getUnit() != null) {
            addToUnsubscribe(
                playItemDisposable(item)
            )
        } else {
            thisView?.playToDevice(getUpnpTrack(item))
        }
    }

    private fun getUpnpTrack(item: Item): UPNPTrack {
        val track = LibraryUtils.getUPNPTrack(item)
        // Each track carries the server UDN, empty if no device is selected, and the XML of the
        // folder it was played from.
        track.serverUDN = selectedDevice?.identity?.udn?.identifierString ?: ""
        track.containerXML = containerModel?.containerXML
        return track
    }

    private fun playItemDisposable(item: Item): Disposable? {
        // Sends a PLAY_NOW queue request with the item's DIDL XML and the server UDN. The network
        // call runs on the IO scheduler and its result is handled on the main thread. If there is
        // no unit or no HTTP API, it returns null and nothing is sent.
        return StreamMagicHome.associatedUnit
            ?.getUnit()?.httpControlPoint?.api
            ?.queueAddUPNP(
                QueueAddRequest.Action.PLAY_NOW.value, null,
                LibraryUtils.toDidlXml(item), selectedDevice?.identity?.udn?.identifierString ?: ""
            )
            ?.subscribeOn(Schedulers.io())
            ?.observeOn(AndroidSchedulers.mainThread())
            ?.subscribe(
                {
                    // The queued message is shown only when the item has a title; a failure always
                    // shows a message, using an empty title if none exists.
                    item.title?.let { thisView?.showItemQueued(it) }
                }
            ) {
                Log.logThrowable(it)
                thisView?.showFailedToEnqueue(item.title ?: "")
            }
    }
}
