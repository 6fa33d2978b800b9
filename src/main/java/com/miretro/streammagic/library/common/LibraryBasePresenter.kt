/*
 * Base presenter for library screens that starts playback of Qobuz tracks and Airable directories
 * on the associated StreamMagic unit and reports each outcome through the View callbacks. register
 * keeps the view cast to View, so view calls only happen after registration. Qobuz playback checks
 * for a unit and an access token, then fetches the unit's system services and queues the track
 * only if Qobuz is offered. Airable playback first checks the directory's service id against the
 * cached system services, then builds queue paths from directory URLs. Each Rx subscription is
 * passed to addToUnsubscribe, and results are observed on the Android main thread.
 */
package com.miretro.streammagic.library.common

import com.miretro.streammagic.airable.model.Directory
import com.miretro.streammagic.airable.utils.AirableUDID
import com.miretro.streammagic.analytics.model.AnalyticsEventType
import com.miretro.streammagic.common.BasePresenter
import com.miretro.streammagic.common.BasePresenterView
import com.miretro.streammagic.library.airable.model.ParentChildDirectory
import com.miretro.streammagic.library.airable.utils.AirableAnalytics
import com.miretro.streammagic.library.airable.utils.AirableUtils
import com.miretro.streammagic.library.qobuz.QobuzUtils
import com.miretro.streammagic.qobuz.QobuzAuthManager
import com.miretro.streammagic.qobuz.model.Artist
import com.miretro.streammagic.qobuz.model.Playlist
import com.miretro.streammagic.qobuz.model.QobuzAlbum
import com.miretro.streammagic.qobuz.model.Track
import com.miretro.streammagic.qobuz.model.response.QobuzErrorBody
import com.miretro.streammagic.smoip.model.request.QueueAddRequest
import com.miretro.streammagic.streammagichome.StreamMagicHome
import com.miretro.streammagic.utils.Log

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import retrofit2.HttpException

@Suppress("MemberVisibilityCanBePrivate", "CanBeParameter")
abstract class LibraryBasePresenter<V : BasePresenterView> : BasePresenter<V>() {

    /**
     * Callbacks the presenter drives; every call goes through the nullable view field, so none
     * fire before register.
     */
    interface View : BasePresenterView {
        fun showLoading(loading: Boolean)
        fun showEmpty(empty: Boolean)
        fun setToolbarTitle(title: Int)
        fun setToolbarTitle(title: String)

        fun showEnqueueVisual(text: String?)
        fun showEnqueueError(title: String?)

        fun showUnsupportedError()

        fun showQobuzHttpError(errorBody: QobuzErrorBody?)
        fun showQobuzPlayTo(track: Track)
        fun showQobuzPlayTo(artist: Artist)
        fun showQobuzPlayTo(album: QobuzAlbum)
        fun showQobuzPlayTo(playlist: Playlist)

        fun showAirablePlayTo(parentChildDirectory: ParentChildDirectory)

        fun showMessage(text: String?)
    }

    /*
        Fields
     */
    private var view: View? = null

    /*
        Methods
     */
    override fun register(view: V) {
        super.register(view)
        // The cast throws ClassCastException if the concrete V does not also implement View.
        this.view = view as View
    }

    /*
        Qobuz common
     */
    protected fun handleQobuzException(throwable: Throwable) {
        // Only HTTP failures reach the view: the response is turned into a QobuzErrorBody and the
        // loading state is cleared, while other throwable types cause no view call.
        when (throwable) {
            is HttpException -> {
                view?.showQobuzHttpError(QobuzUtils.throwableToQobuzErrorBody(throwable))
                view?.showLoading(false)
            }
        }
    }

    protected fun playQobuzTrack(track: Track) {
        // Both container arguments default to null, which sends the track down the PLAY_NOW
        // branch.
        playQobuzTrackFromContainer(track = track)
    }

    protected fun playQobuzTrackFromAlbum(track: Track, albumId: String) {
        playQobuzTrackFromContainer(albumId, QueueAddRequest.Type.QOBUZ_ALBUM.value, track)
    }

    protected fun playQobuzTrackFromPlaylist(track: Track, playlistId: String) {
        playQobuzTrackFromContainer(playlistId, QueueAddRequest.Type.QOBUZ_PLAYLIST.value, track)
    }

    /**
     * The play-from-here branch needs both containerId and containerType to be non-null; for
     * example, playQobuzTrackFromAlbum(track, "123") queues with the QOBUZ_ALBUM type and "123" as
     * the container.
     */
    private fun playQobuzTrackFromContainer(
        containerId: String? = null,
        containerType: String? = null,
        track: Track
    ) {
        // With no unit or no token, the view is asked to offer a play-to choice, and the return
        // skips addToUnsubscribe.
        val unsubscribe = if (StreamMagicHome.associatedUnit.getUnit() == null || QobuzAuthManager.accessToken == null) {
            view?.showQobuzPlayTo(track)
            return
        } else {
            // Every step is a safe call, so if the unit or its api is gone here, the result is
            // null instead of a Disposable.
            StreamMagicHome.associatedUnit.getUnit()?.httpControlPoint?.api?.getSystemServices()
                ?.subscribeOn(Schedulers.io())
                ?.observeOn(AndroidSchedulers.mainThread())
                ?.subscribe(
                    { systemServices ->
                        if (systemServices.services.qobuz) {
                            // the unit offers the Qobuz service
                            QobuzAuthManager.accessToken?.let { accessToken ->
                                val add = if (containerId!= null && containerType != null) {
                                    // The token is read again when the services arrive, so if it
                                    // was cleared in the meantime, nothing is queued.
                                    playQobuzContainerFromHereDisposable(containerId, containerType, track, accessToken)
                                } else {
                                    playQobuzTrackDisposable(track, accessToken)
                                }
                                addToUnsubscribe(add)
                            }
                        } else {
                            // supported services don't allow Qobuz usage right now
                            view?.showUnsupportedError()
                        }
                    },
                    { throwable ->
                        Log.logThrowable(throwable)
                    }
            )
        }
        // This keeps the system-services request; the queue request started inside it is kept
        // separately.
        addToUnsubscribe(unsubscribe)
    }

    /**
     * Queues with PLAY_NOW and no start item, passing the track id as the QOBUZ_TRACK item; the
     * unit is asserted non-null.
     */
    private fun playQobuzTrackDisposable(
        track: Track,
        accessToken: String
    ): Disposable = StreamMagicHome.associatedUnit.getUnit()!!.httpControlPoint.api.queueAddService(
        QueueAddRequest.Action.PLAY_NOW.value,
        null,
        QueueAddRequest.Type.QOBUZ_TRACK.value,
        track.id.toString(),
        accessToken
    )
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(
            { body ->
                // visual feed back to indicate success
                view?.showEnqueueVisual(track.title)
            },
            { throwable ->
                handleQobuzException(throwable)
            }
        )

    /**
     * PLAY_FROM_HERE passes the track id as the start position and the container id as the item;
     * it returns null when no unit or api is available.
     */
    private fun playQobuzContainerFromHereDisposable(
        containerId: String,
        containerType: String,
        track: Track,
        accessToken: String
    ): Disposable? {
        return StreamMagicHome.associatedUnit.getUnit()?.httpControlPoint?.api?.run {
            queueAddService(
                QueueAddRequest.Action.PLAY_FROM_HERE.value,
                track.id.toString(),
                containerType,
                containerId,
                accessToken
            ).run {
                subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                        { body ->
                            // visual feed back to indicate success
                            view?.showEnqueueVisual(track.title)
                        },
                        { throwable ->
                            handleQobuzException(throwable)
                        }
                    )
            }
        }
    }

    /*
        Airable common
     */
    protected fun airablePlayNow(directory: Directory?) {
        // A directory with no parent is played as a single item through PLAY_NOW.
        if (isAirableServiceSupported(directory)) {
            airablePlayItem(ParentChildDirectory(null, directory))
        } else {
            view?.showUnsupportedError()
        }
    }

    /**
     * The support check is made on the child, the entry the user picked.
     */
    protected fun airablePlayFrom(parentChild: ParentChildDirectory) {
        if (isAirableServiceSupported(parentChild.child)) {
            airablePlayItem(parentChild)
        } else {
            view?.showUnsupportedError()
        }
    }

    /**
     * With a parent, the queue gets PLAY_FROM_HERE, with the parent's path as the item and the
     * child's path as the start position; without one, it gets PLAY_NOW with the child's path and
     * a null start.
     */
    private fun airablePlayItem(allParents: ParentChildDirectory) {
        if (isAirableServiceSupported(allParents.child)) {
            val action = if (allParents.parent != null) QueueAddRequest.Action.PLAY_FROM_HERE else QueueAddRequest.Action.PLAY_NOW
            val childUrl = if (allParents.parent != null) allParents.parent?.url else allParents.child?.url
            val airablePathChild = childUrl.airablePathFromUrl()
            val airablePathParent = if (allParents.parent != null) allParents.child?.url.airablePathFromUrl() else null

            // The analytics event is logged before the request is sent, so it records the attempt
            // and not its success.
            AirableAnalytics.logAddToQueueEvent(
                action, allParents,
                AnalyticsEventType.PLAY_FROM_HERE_TAP
            )

            // The Airable user is identified by AirableUDID.udid; if httpApi() returns null, no
            // request is made and null reaches addToUnsubscribe.
            val unsubscribe = StreamMagicHome.httpApi()?.queueAddService(
                action.value,
                airablePathParent,
                QueueAddRequest.Type.AIRABLE.value,
                airablePathChild,
                user = AirableUDID.udid
            )
                ?.subscribeOn(Schedulers.io())
                ?.observeOn(AndroidSchedulers.mainThread())
                ?.subscribe(
                    { item ->
                        // visual feed back to indicate success
                        view?.showEnqueueVisual(allParents.child?.title ?: "")
                    },
                    { throwable ->
                        Log.logThrowable(throwable)
                        // A missing child title falls back to an empty string for both the success
                        // and the error message.
                        view?.showEnqueueError(allParents.child?.title ?: "")
                    }
                )
            addToUnsubscribe(unsubscribe)
        } else {
            view?.showUnsupportedError()
        }
    }

    /**
     * Strips one leading slash from the extracted path, so "/x/y" becomes "x/y".
     */
    private fun String?.airablePathFromUrl(): String = AirableUtils.pathFromUrl(this).removePrefix("/")

    /**
     * Compares the service id taken from the URL with each cached service's id as a string, so an
     * id of 7 matches "7"; the result is false when there are no cached services, no match, or the
     * match is not supported.
     */
    private fun isAirableServiceSupported(directory: Directory?): Boolean =
        (AirableUtils.serviceIdFromUrl(directory?.url)).let { serviceId ->
            StreamMagicHome.systemServices()?.value?.let { systemServices ->
                systemServices.find { it.id.toString() == serviceId }?.isSupported ?: false
            } ?: false
        }
}
