/*
 * Handles the Qobuz actions in the play-to-device menu. Before acting on a menu selection, adding
 * a unit or setting the associated unit, it asks that unit for its system services. It goes ahead
 * only when the unit reports the Qobuz service; otherwise it marks the unit not compatible and
 * disables the actions. Queue actions become QobuzEnqueueItem values, which are logged to
 * analytics and sent to the associated unit's queue-add service along with the current Qobuz
 * access token. Every subscription goes through addToUnsubscribe so it can be disposed along with
 * the presenter.
 */
package com.miretro.streammagic.library.qobuz.playto

import android.view.Menu
import android.view.MenuItem

import com.miretro.streammagic.R
import com.miretro.streammagic.analytics.AnalyticsHelper
import com.miretro.streammagic.analytics.model.AnalyticsEventType
import com.miretro.streammagic.home.playto.PlayToDevicePresenter
import com.miretro.streammagic.library.qobuz.QobuzUtils
import com.miretro.streammagic.library.qobuz.model.QobuzContainer
import com.miretro.streammagic.library.qobuz.model.QobuzEnqueueItem
import com.miretro.streammagic.library.qobuz.model.QobuzItemType
import com.miretro.streammagic.library.qobuz.model.QobuzPreset
import com.miretro.streammagic.model.data.SMoIPUnit
import com.miretro.streammagic.qobuz.QobuzAuthManager
import com.miretro.streammagic.qobuz.model.Artist
import com.miretro.streammagic.qobuz.model.Playlist
import com.miretro.streammagic.qobuz.model.QobuzAlbum
import com.miretro.streammagic.qobuz.model.Track
import com.miretro.streammagic.smoip.model.request.QueueAddRequest
import com.miretro.streammagic.streammagichome.StreamMagicHome
import com.miretro.streammagic.utils.Log

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

/**
 * Subclasses supply the favourites behaviour and can override handleSelectedAction to catch their
 * own items before calling this one.
 */
abstract class QobuzPlayToDevicePresenter(menu: Menu, payloadObject: Any?) :
    PlayToDevicePresenter(menu, payloadObject) {

    /**
     * Called only after the associated unit has reported Qobuz support; the subclass decides what
     * it does, which may be nothing.
     */
    abstract fun addToFavourites(payloadObject: Any?)

    abstract fun removeFromFavourites(payloadObject: Any?)

    companion object {
        const val TAG = "QobuzPlayToDevicePresenter"
    }

    /**
     * The Qobuz check runs again on every selection. If there is no associated unit, the selection
     * is ignored without any feedback.
     */
    override fun handleSelectedAction(it: MenuItem, payloadObject: Any?) {
        Log.d(TAG, "Action: $it Payload: $payloadObject")
        StreamMagicHome.associatedUnit.getUnit()?.let { unit ->
            addToUnsubscribe(unit.httpControlPoint.api.getSystemServices()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { response ->
                        if (response.services.qobuz) {
                            // A menu item id that matches none of these branches has no effect.
                            when (it.itemId) {
                                // The preset's fields come from the objectTo* helpers, so an
                                // unrecognised payload gives an empty id and title with type
                                // TRACK.
                                R.id.add_to_presets -> (view as View).showAddToPresets(
                                    QobuzPreset(
                                        objectToId(payloadObject),
                                        objectToType(payloadObject),
                                        objectToTitle(payloadObject),
                                        objectToArtUrl(payloadObject)
                                    )
                                )
                                // All four queue actions share one path; the MenuItem goes into
                                // the enqueue item, whose action value is sent to the unit.
                                R.id.queue_play_next,
                                R.id.queue_add_to_queue,
                                R.id.queue_play_now,
                                R.id.queue_replace_queue -> handleQueueItem(payloadObject, it)
                                // If payloadToTrack returns null, no details are shown.
                                R.id.qobuz_track_details -> QobuzUtils.payloadToTrack(payloadObject)
                                    ?.let { track -> (view as View).showTrackDetails(track) }
                                // The payload must be an Artist here; the cast throws for any
                                // other type.
                                R.id.qobuz_artist_details -> (view as View).showArtistBio(
                                    payloadObject as Artist
                                )
                                R.id.qobuz_add_to_favourites -> addToFavourites(payloadObject)
                                R.id.qobuz_remove_from_favourites -> removeFromFavourites(
                                    payloadObject
                                )
                                // The payload must be a QobuzContainer; the cast throws otherwise.
                                R.id.queue_play_from_here -> handlePlayFromHere(
                                    payloadObject as QobuzContainer,
                                    it
                                )
                            }
                        } else {
                            // The unit has no Qobuz service, so actions are disabled and the view
                            // shows the unit as not compatible.
                            view.setActions(menu, false)
                            (view as View).setNotCompatibleAssociatedUnit(unit)
                        }
                    },
                    {
                        // When the services request fails, actions are disabled but the unit is
                        // not marked incompatible.
                        Log.logThrowable(it)
                        view.setActions(menu, false)
                    }
                )
            )
        }
    }

    /**
     * A unit without Qobuz is still listed, through addNotCompatibleUnit; if the services request
     * fails, the unit is not listed at all.
     */
    override fun addUnit(unit: SMoIPUnit) {
        addToUnsubscribe(unit.httpControlPoint.api.getSystemServices()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { response ->
                    if (response.services.qobuz) {
                        view.addUnit(unit)
                    } else {
                        (view as View).addNotCompatibleUnit(unit)
                    }
                },
                { Log.logThrowable(it) }
            )
        )
    }

    /**
     * If the services request fails, neither setActions nor setAssociatedUnit is called, so the
     * menu keeps its earlier state.
     */
    override fun setAssociatedUnit(unit: SMoIPUnit) {
        addToUnsubscribe(unit.httpControlPoint.api.getSystemServices()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { response ->
                    if (response.services.qobuz) {
                        view.setActions(menu, true)
                        view.setAssociatedUnit(unit)
                    } else {
                        view.setActions(menu, false)
                        (view as View).setNotCompatibleAssociatedUnit(unit)
                    }
                },
                { Log.logThrowable(it) }
            )
        )
    }

    /**
     * Sends both the tapped item's id and the enclosing container's id, with the item's title; the
     * container's type picks ALBUM or PLAYLIST. A container of any other type queues nothing.
     */
    private fun handlePlayFromHere(payloadObject: QobuzContainer, it: MenuItem) {
        if (payloadObject.container is QobuzAlbum) {
            addToQueue(
                QobuzEnqueueItem(
                    it,
                    QueueAddRequest.Type.QOBUZ_ALBUM,
                    payloadObject.item.id,
                    (payloadObject.container as QobuzAlbum).id,
                    payloadObject.item.title
                )
            )
        } else if (payloadObject.container is Playlist) {
            addToQueue(
                QobuzEnqueueItem(
                    it,
                    QueueAddRequest.Type.QOBUZ_PLAYLIST,
                    payloadObject.item.id,
                    (payloadObject.container as Playlist).id,
                    payloadObject.item.title
                )
            )
        }
    }

    /**
     * Tracks, albums and playlists each map to their own queue type with their own id; playlists
     * use name as the title. A QobuzContainer recurses on its inner item, so a container holding a
     * track queues only that track. Null or any other payload does nothing.
     */
    private fun handleQueueItem(payloadObject: Any?, it: MenuItem) {
        when (payloadObject) {
            is Track -> addToQueue(
                QobuzEnqueueItem(
                    it,
                    QueueAddRequest.Type.QOBUZ_TRACK,
                    payloadObject.id,
                    payloadObject.title
                )
            )
            is QobuzAlbum -> addToQueue(
                QobuzEnqueueItem(
                    it,
                    QueueAddRequest.Type.QOBUZ_ALBUM,
                    payloadObject.id,
                    payloadObject.title
                )
            )
            is Playlist -> addToQueue(
                QobuzEnqueueItem(
                    it,
                    QueueAddRequest.Type.QOBUZ_PLAYLIST,
                    payloadObject.id,
                    payloadObject.name
                )
            )
            is QobuzContainer -> handleQueueItem(payloadObject.item, it)
        }
    }

    /**
     * An unrecognised payload gives an empty id; an album's id is a nullable string, so it falls
     * back to empty instead of being converted.
     */
    private fun objectToId(payloadObject: Any?): String = when (payloadObject) {
        is Track -> payloadObject.id.toString()
        is QobuzAlbum -> payloadObject.id.orEmpty()
        is Playlist -> payloadObject.id.toString()
        is QobuzContainer -> payloadObject.item.id.toString()
        else -> ""
    }

    /**
     * A QobuzContainer is not matched here, so it falls to TRACK even when its item is an album or
     * playlist.
     */
    private fun objectToType(payloadObject: Any?): QobuzItemType = when (payloadObject) {
        is Track -> QobuzItemType.TRACK
        is QobuzAlbum -> QobuzItemType.ALBUM
        is Playlist -> QobuzItemType.PLAYLIST
        else -> QobuzItemType.TRACK
    }

    /**
     * Playlists take their name, not a title; a null title or name becomes an empty string.
     */
    private fun objectToTitle(payloadObject: Any?): String = when (payloadObject) {
        is Track -> payloadObject.title.orEmpty()
        is QobuzAlbum -> payloadObject.title.orEmpty()
        is Playlist -> payloadObject.name.orEmpty()
        is QobuzContainer -> payloadObject.item.title.orEmpty()
        else -> ""
    }

    /**
     * A null thumbnail becomes an empty string, so the preset always gets a non-null art URL.
     */
    private fun objectToArtUrl(payloadObject: Any?): String = when (payloadObject) {
        is Track -> QobuzUtils.getThumbnail(payloadObject).orEmpty()
        is QobuzAlbum -> QobuzUtils.getThumbnail(payloadObject).orEmpty()
        is Playlist -> QobuzUtils.getThumbnail(payloadObject).orEmpty()
        is QobuzContainer -> QobuzUtils.getThumbnail(payloadObject).orEmpty()
        else -> ""
    }

    /**
     * The analytics event is logged first, even if the request then cannot be sent.
     */
    private fun addToQueue(item: QobuzEnqueueItem) {
        logAnalyticsEvent(item)
        // The request is sent only when a token, an item id and an associated unit all exist;
        // otherwise disposable stays null and nothing is queued.
        val disposable: Disposable? = QobuzAuthManager.accessToken?.let { token ->
            item.id?.let { id ->
                StreamMagicHome.associatedUnit.getUnit()?.httpControlPoint?.api?.queueAddService(
                    item.action.value,
                    item.playFromId,
                    item.type.value,
                    id,
                    token
                )?.subscribeOn(Schedulers.io())
                    ?.observeOn(AndroidSchedulers.mainThread())
                    ?.subscribe(
                        {
                            Log.d(TAG, it.toString())
                            // The success or error message appears only when the item has a title.
                            item.title?.let { title -> view.showSuccess(title) }
                        },
                        {
                            Log.logThrowable(it)
                            item.title?.let { title -> view.showError(title) }
                        }
                    )
            }
        }
        addToUnsubscribe(disposable)
    }

    /**
     * Only the three Qobuz queue types produce an event; it records the action's string form under
     * "SmoipAction". Any other type logs nothing.
     */
    private fun logAnalyticsEvent(item: QobuzEnqueueItem) {
        when (item.type) {
            QueueAddRequest.Type.QOBUZ_TRACK -> AnalyticsEventType.QOBUZ_TRACK
            QueueAddRequest.Type.QOBUZ_ALBUM -> AnalyticsEventType.QOBUZ_ALBUM
            QueueAddRequest.Type.QOBUZ_PLAYLIST -> AnalyticsEventType.QOBUZ_PLAYLIST
            else -> null
        }?.also { eventType ->
            AnalyticsHelper.logEvent(
                eventType,
                "SmoipAction",
                item.action.toString()
            )
        }
    }

    /**
     * The presenter casts view to this interface, so any view used with it must implement these
     * methods.
     */
    interface View : PlayToDevicePresenter.View {

        fun showTrackDetails(track: Track)

        fun showArtistBio(artist: Artist)

        fun addNotCompatibleUnit(unit: SMoIPUnit)

        fun setNotCompatibleAssociatedUnit(unit: SMoIPUnit)

        fun showAddToPresets(qobuzPreset: QobuzPreset)
    }
}
