/*
 * Drives the play-to menu for an Airable item held as a parent/child directory pair. It retitles
 * menu entries from the actions the server attached to the child, and turns a tapped entry into a
 * queue request, a favourites or playlist change, or a view navigation. Favourite and playlist
 * changes go through fetchFromUrl, which stores the pending action in playToAction and then
 * requests the action URL; the content callback reads that field to choose which view
 * notifications to send. Queue additions go to the home unit's HTTP API instead, and each unit's
 * service list decides whether it can play the item. Subscriptions go to addToUnsubscribe, and
 * isActionInProgress, cleared only in register, lets one menu action through per registration.
 */
package com.miretro.streammagic.library.airable.playto

import android.view.Menu
import android.view.MenuItem

import com.miretro.streammagic.R
import com.miretro.streammagic.airable.AirableControlPoint
import com.miretro.streammagic.airable.AirableServices
import com.miretro.streammagic.airable.model.Directory
import com.miretro.streammagic.airable.utils.AirableImageUtils
import com.miretro.streammagic.airable.utils.AirableUDID
import com.miretro.streammagic.analytics.model.AnalyticsEventType
import com.miretro.streammagic.home.playto.PlayToDevicePresenter
import com.miretro.streammagic.library.airable.AirableNotifications
import com.miretro.streammagic.library.airable.model.AirableId
import com.miretro.streammagic.library.airable.model.AirablePreset
import com.miretro.streammagic.library.airable.model.ParentChildDirectory
import com.miretro.streammagic.library.airable.utils.AirableAnalytics
import com.miretro.streammagic.library.airable.utils.AirableUtils
import com.miretro.streammagic.model.data.SMoIPUnit
import com.miretro.streammagic.smoip.model.request.QueueAddRequest
import com.miretro.streammagic.smoip.model.request.QueueAddRequest.Action
import com.miretro.streammagic.streammagichome.StreamMagicHome
import com.miretro.streammagic.utils.Log

import io.reactivex.disposables.Disposable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * parentChild is shared mutable state: the content callback overwrites parentChild.child.actions,
 * so later action URLs come from the latest server response.
 */
class AirablePlayToDevicePresenter(
        menu: Menu,
        private var parentChild: ParentChildDirectory?
) : PlayToDevicePresenter(menu, parentChild) {
    companion object {
        const val TAG: String = "AirablePlayToDevicePresenter"
    }

    /**
     * Set by the first handled click and cleared only in register; while it is true,
     * handleSelectedAction ignores every menu item, including navigation and queue items.
     */
    private var isActionInProgress: Boolean = false
    /**
     * Tells the content callback which change the pending request belongs to. fetchFromUrl always
     * writes it before subscribing, so the ADD_TO_FAVOURITES start value is never what a callback
     * reads.
     */
    private var playToAction = PlayToAction.ADD_TO_FAVOURITES

    /**
     * The presenter casts getView() to this type, so a registered view that only implements the
     * base interface would throw ClassCastException on those paths.
     */
    interface View : PlayToDevicePresenter.View {
        fun setPlaylistChanged(child: Directory?)
        fun setFavouritesChanged(child: Directory?)
        fun setPlaylistDeleted(child: Directory?)
        fun showArtist(path: String?)
        fun showAlbum(path: String?)
        fun showTrackDetails(path: String?)
        fun showAddToPlaylist(path: String?)
        fun showAddToPresets(preset: AirablePreset)
        fun setNotCompatibleAssociatedUnit(unit: SMoIPUnit)
        fun addNotCompatibleUnit(unit: SMoIPUnit)
    }


    /**
     * Titles are rewritten before the base registration runs, and the flag is cleared after it, so
     * a re-registered presenter accepts a new click.
     */
    override fun register(view: PlayToDevicePresenter.View) {
        renameMenuItems()
        super.register(view)
        isActionInProgress = false
    }

    /**
     * Each title comes from the server's action descriptor for the child. When the descriptor or
     * its title is null, the item gets an empty title rather than its resource default. Items with
     * other ids keep their titles.
     */
    private fun renameMenuItems() {
        val menu = this.menu
        for (i in 0 until menu.size()) {
            val item = menu.getItem(i)
            when (item.itemId) {
                R.id.airable_delete_playlist -> {
                    item.title = parentChild?.child?.actions?.playlist?.actions?.delete?.title ?: ""
                }
                R.id.library_remove_from_playlist -> {
                    item.title = parentChild?.child?.actions?.playlist?.actions?.remove?.title ?: ""
                }
                R.id.qobuz_add_to_favourites -> {
                    item.title = parentChild?.child?.actions?.collection?.actions?.insert?.title ?: ""
                }
                R.id.qobuz_add_to_playlist -> {
                    item.title = parentChild?.child?.actions?.playlist?.actions?.insert?.title ?: ""
                }
                R.id.qobuz_remove_from_favourites -> {
                    item.title = parentChild?.child?.actions?.collection?.actions?.remove?.title ?: ""
                }
            }
        }
    }


    /**
     * Only the first click after register is dispatched; later clicks are only logged. Ids not
     * matched below still set the flag, so they block later clicks too.
     */
    override fun handleSelectedAction(it: MenuItem, payloadObject: Any?) {
        Log.d(TAG, "CLICK ${parentChild?.child?.url} inProgress=${isActionInProgress}")
        if (!isActionInProgress) {
            isActionInProgress = true
            when (it.itemId) {
                // QOBUZ MenuItems
                R.id.airable_delete_playlist -> deletePlaylist()
                R.id.qobuz_add_to_favourites -> addToFavourites()
                R.id.qobuz_add_to_playlist -> addToPlaylist()
                R.id.qobuz_remove_from_favourites -> removeFromFavourites()
                // Track details and library artist details both open the track details screen with
                // the child's own path.
                R.id.qobuz_track_details -> (getView() as View?)?.showTrackDetails(AirableUtils.pathFromUrl(parentChild?.child?.url))
                // LIBRARY MenuItems
                R.id.library_go_to_artist -> (getView() as View?)?.showArtist(AirableUtils.pathFromUrl(parentChild?.child?.artist?.url))
                R.id.library_go_to_album -> (getView() as View?)?.showAlbum(AirableUtils.pathFromUrl(parentChild?.child?.album?.url))
                R.id.library_artist_details -> (getView() as View?)?.showTrackDetails(AirableUtils.pathFromUrl(parentChild?.child?.url))
                R.id.library_remove_from_playlist -> removeFromPlaylist()
                R.id.add_to_presets -> addToPresets()
                // GLOBAL MenuItems
                R.id.queue_play_now -> addToQueue(Action.PLAY_NOW)
                R.id.queue_replace_queue -> addToQueue(Action.REPLACE)
                R.id.queue_play_next -> addToQueue(Action.PLAY_NEXT)
                R.id.queue_play_from_here -> addToQueue(Action.PLAY_FROM_HERE)
                R.id.queue_add_to_queue -> addToQueue(Action.APPEND)
            }
        }
    }

    private fun addToPresets() {
        AirableAnalytics.logPlayToEvent(AnalyticsEventType.ADD_TO_PRESETS, parentChild?.child)
        (getView() as View?)?.let {
            val path = smoipPathFromUrl(parentChild?.child?.url)
            val title = parentChild?.child?.title ?: ""
            // Child images take precedence. The parent's are used only when the child's list is
            // null, not when it is empty.
            val images = parentChild?.child?.images ?: parentChild?.parent?.images
            // Picks a square image with minSize 500. If none fits, it falls back to the image of
            // the service whose id is parsed from the child's id.
            val imagePath = AirableImageUtils.getSquareImage(images, minSize = 500)
                    ?: AirableServices.getImageUrl(AirableId.fromList(parentChild?.child?.id).serviceId)
            it.showAddToPresets(AirablePreset(path, title, imagePath))
        }
    }

    /**
     * The removal happens on the server by requesting the action URL. The view hears that the
     * playlist changed only once the response arrives.
     */
    private fun removeFromPlaylist() {
        AirableAnalytics.logPlayToEvent(AnalyticsEventType.REMOVE_FROM_PLAYLIST, parentChild?.child)
        val url = parentChild?.child?.actions?.playlist?.actions?.remove?.url ?: ""
        Log.d(TAG, "removeFromPlaylist ${url}")
        fetchFromUrl(url, PlayToAction.REMOVE_FROM_PLAYLIST)
    }

    private fun deletePlaylist() {
        AirableAnalytics.logPlayToEvent(AnalyticsEventType.DELETE_PLAYLIST, parentChild?.child)
        // A missing delete action yields an empty URL, which is still passed on to the fetch.
        val url = parentChild?.child?.actions?.playlist?.actions?.delete?.url ?: ""
        Log.d(TAG, "deletePlaylist ${url}")
        fetchFromUrl(url, PlayToAction.DELETE_PLAYLIST)
    }

    private fun addToFavourites() {
        AirableAnalytics.logPlayToEvent(AnalyticsEventType.ADD_TO_FAVOURITES, parentChild?.child)
        val url = parentChild?.child?.actions?.collection?.actions?.insert?.url ?: ""
        Log.d(TAG, "addToFavourites ${url}")
        fetchFromUrl(url, PlayToAction.ADD_TO_FAVOURITES)
    }

    private fun removeFromFavourites() {
        AirableAnalytics.logPlayToEvent(AnalyticsEventType.REMOVE_FROM_FAVOURITES, parentChild?.child)
        val url = parentChild?.child?.actions?.collection?.actions?.remove?.url ?: ""
        Log.d(TAG, "removeFromFavourites ${url}")
        fetchFromUrl(url, PlayToAction.REMOVE_FROM_FAVOURITES)
    }

    /**
     * Nothing is fetched here. The view receives the insert URL's path and handles the rest, while
     * the in-progress flag stays set.
     */
    private fun addToPlaylist() {
        AirableAnalytics.logPlayToEvent(AnalyticsEventType.ADD_TO_PLAYLIST, parentChild?.child)
        val url = parentChild?.child?.actions?.playlist?.actions?.insert?.url ?: ""
        Log.d(TAG, "addToPlaylist ${url}")
        (getView() as View?)?.showAddToPlaylist(AirableUtils.pathFromUrl(url))
    }


    /**
     * Requests the content at path. On success it shows the response's message title, notifies the
     * view according to playToAction, then swaps in the response's actions. Returns null, and
     * requests nothing, when getContent returns null.
     */
    private fun fetchContentDisposable(path: String?): Disposable? {
        Log.d(TAG, "fetchContent path=${path ?: ""}")
        return AirableControlPoint.getContent(TAG, "${path ?: ""}")?.subscribe(
                { airableResponse: Directory ->
                    Log.d(TAG, "id=${airableResponse.id} contains=${airableResponse.contains} ${airableResponse.message}")
                    AirableAnalytics.logSuccessFail(TAG, path, airableResponse)
                    getView()?.showStatusMessage(airableResponse.message?.title ?: "")

                    // These casts are non-null, so each branch assumes a registered Airable view
                    // is still attached when the response arrives.
                    when(playToAction) {
                        PlayToAction.REMOVE_FROM_PLAYLIST -> {
                            (getView() as View).setPlaylistChanged(parentChild?.child)
                        }
                        // Deleting a playlist is reported both as a favourites change and as a
                        // deletion.
                        PlayToAction.DELETE_PLAYLIST -> {
                            AirableNotifications.setFavouritesModified()
                            (getView() as View).setFavouritesChanged(parentChild?.child)
                            (getView() as View).setPlaylistDeleted(parentChild?.child)
                        }
                        PlayToAction.ADD_TO_FAVOURITES, PlayToAction.REMOVE_FROM_FAVOURITES -> {
                            AirableNotifications.setFavouritesModified()
                            (getView() as View).setFavouritesChanged(parentChild?.child)
                        }
                        else -> {
                            // Nothing to do
                        }
                    }

                    // Later remove or insert clicks read their URLs from these actions. A response
                    // without a context sets them to null, which then yields empty URLs.
                    parentChild?.child?.actions = airableResponse.context?.actions
                },
                { throwable ->
                    AirableAnalytics.logApiError(TAG, path, throwable)
                    // The error branch requires a registered view; a null view throws here.
                    getView()!!.showMiscError()
                })
    }


    private fun addToQueue(action: Action) {
        Log.d(TAG, "addToQueue ${action.value} ${QueueAddRequest.Type.AIRABLE.value} parent=${AirableUtils.pathFromUrl(parentChild?.parent?.url)} child=${AirableUtils.pathFromUrl(parentChild?.child?.url)} ${AirableUDID.udid}")
        // "Play from here" queues the parent container, starting at the child
        val url = if (action == Action.PLAY_FROM_HERE)
            parentChild?.parent?.url
        else
            parentChild?.child?.url
        // If pathFromUrl gives "/a" for the parent and "/a/3" for the child, PLAY_FROM_HERE sends
        // path "a" with playFromHere "a/3". APPEND sends path "a/3" with playFromHere null.
        val path = smoipPathFromUrl(url)
        val playFromHere = if (action == Action.PLAY_FROM_HERE)
            smoipPathFromUrl(parentChild?.child?.url)
        else
            null
        // If httpApi() is null, the chain yields a null disposable and no request or progress bar
        // appears, but the analytics event below is still logged.
        val disposable = StreamMagicHome.httpApi()?.queueAddService(
                action.value,
                playFromHere,
                QueueAddRequest.Type.AIRABLE.value,
                path,
                user = AirableUDID.udid)
                ?.subscribeOn(Schedulers.io())
                ?.observeOn(AndroidSchedulers.mainThread())
                ?.doOnSubscribe { getView()?.showMainProgressBar(true) }
                ?.subscribe(
                        {
                            // Both outcomes name the child's title and hide the progress bar that
                            // doOnSubscribe showed.
                            getView()?.showSuccess(parentChild?.child?.title ?: "")
                            getView()?.showMainProgressBar(false)
                        },
                        {
                            Log.logThrowable(TAG, "queueAddService", it)
                            getView()?.showError(parentChild?.child?.title ?: "")
                            getView()?.showMainProgressBar(false)
                        })

        addToUnsubscribe(disposable)
        AirableAnalytics.logAddToQueueEvent(action, parentChild)
    }

    /**
     * A path "/x/y" becomes "x/y"; a path without a leading slash is unchanged.
     */
    private fun smoipPathFromUrl(url: String?) = AirableUtils.pathFromUrl(url).removePrefix("/")

    /**
     * The action must be stored before subscribing, because the callback reads playToAction rather
     * than a captured value.
     */
    private fun fetchFromUrl(url: String, action: PlayToAction) {
        playToAction = action
        addToUnsubscribe(fetchContentDisposable(AirableUtils.pathFromUrl(url)))
    }

    /**
     * A unit is offered only if its service list holds an entry whose id, as text, equals the
     * service id parsed from the child's URL, and that entry is supported. A null list or no match
     * counts as unsupported. Errors are only logged, so the unit is then neither added nor marked.
     */
    override fun addUnit(unit: SMoIPUnit) {
        addToUnsubscribe(unit.httpControlPoint.api.getSystemServices()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map { it.services.services }
                .subscribe(
                        {
                            val id = AirableUtils.serviceIdFromUrl(parentChild?.child?.url)
                            val supported = it?.find { service -> service.id.toString() == id }?.isSupported ?: false
                            if (supported)
                                getView()!!.addUnit(unit)
                            else
                                (getView() as View?)?.addNotCompatibleUnit(unit)
                        },
                        { throwable ->
                            Log.logThrowable(throwable)
                        }))
    }

    /**
     * Uses the same support check as addUnit, but first enables or disables the menu actions
     * through setActions and only then announces the unit.
     */
    override fun setAssociatedUnit(unit: SMoIPUnit) {
        addToUnsubscribe(unit.httpControlPoint.api.getSystemServices()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map { it.services.services }
                .subscribe(
                        {
                            val id = AirableUtils.serviceIdFromUrl(parentChild?.child?.url)
                            val supported = it?.find { service -> service.id.toString() == id }?.isSupported ?: false

                            if (supported) {
                                getView()!!.setActions(menu, true)
                                getView()!!.setAssociatedUnit(unit)
                            } else {
                                getView()!!.setActions(menu, false)
                                (getView() as View?)?.setNotCompatibleAssociatedUnit(unit)
                            }
                        },
                        { throwable ->
                            Log.logThrowable(throwable)
                        }))
    }

}
