/*
 * Runs the add-to-favourites and remove-from-favourites actions for a Qobuz album in the play-to
 * menu. Each action logs an analytics event, resolves the album from the payload, then subscribes
 * to a create or delete request on the control point and hands the subscription to
 * addToUnsubscribe. On success the view shows a message, and a delete also asks the view to drop
 * the album, before the favourite ids are refreshed. On error the throwable is logged and a
 * failure message is shown.
 */
package com.miretro.streammagic.library.qobuz.playto

import android.view.Menu
import com.miretro.streammagic.analytics.AnalyticsHelper
import com.miretro.streammagic.analytics.model.AnalyticsEventType
import com.miretro.streammagic.library.qobuz.model.QobuzContainer
import com.miretro.streammagic.qobuz.IQobuzControlPoint
import com.miretro.streammagic.qobuz.QobuzControlPoint
import com.miretro.streammagic.qobuz.QobuzFavouriteIds
import com.miretro.streammagic.qobuz.model.QobuzAlbum
import com.miretro.streammagic.utils.Log

class QobuzAlbumPlayToPresenter(menu: Menu, payloadObject: Any?) : QobuzPlayToDevicePresenter(menu, payloadObject) {

    /**
     * The host view must implement this interface, because every callback casts view to it.
     */
    interface View : QobuzPlayToDevicePresenter.View {
        fun removeAlbum(album: QobuzAlbum?)
    }

    override fun addToFavourites(payloadObject: Any?) {
        AnalyticsHelper.logEvent(
            AnalyticsEventType.QOBUZ_ALBUM,
            "QobuzAction",
            "ADD_TO_FAVOURITES"
        )

        // The album may be null, and the titles passed to the view are then null too.
        val album = payloadToAlbum(payloadObject)

        addToUnsubscribe(
            (QobuzControlPoint as IQobuzControlPoint).favoriteCreate(
                albumIds = arrayListOf(
                    album?.id
                )
            ).subscribe(
                { status ->
                    (view as View).showAddedToFavourites(album?.title)
                    // The refresh runs only on success, after the confirmation has been shown.
                    QobuzFavouriteIds.refresh()
                },
                { e ->
                    Log.logThrowable(TAG, "favoriteCreate", e)
                    (view as View).showFailedToAddToFavourites(album?.title)
                })
        )
    }

    override fun removeFromFavourites(payloadObject: Any?) {
        AnalyticsHelper.logEvent(
            AnalyticsEventType.QOBUZ_ALBUM,
            "QobuzAction",
            "REMOVE_FROM_FAVOURITES"
        )

        val album = payloadToAlbum(payloadObject)

        addToUnsubscribe(
            (QobuzControlPoint as IQobuzControlPoint).favoriteDelete(
                albumIds = arrayListOf(
                    album?.id
                )
            ).subscribe(
                { status ->
                    (view as View).showRemovedFromFavourites(album?.title)
                    (view as View).removeAlbum(album)
                    // The view removes the album first and the favourite ids are refreshed
                    // afterwards, so both happen only once the delete has succeeded.
                    QobuzFavouriteIds.refresh()
                },
                { e ->
                    Log.logThrowable("QobuzTrackPlayToPresenter", "favoriteDelete", e)
                    (view as View).showFailedToRemoveFromFavourites(album?.title)
                })
        )
    }

    private fun payloadToAlbum(payloadObject: Any?): QobuzAlbum? {
        // A QobuzAlbum is returned as it is. A QobuzContainer yields its container only when that
        // is a QobuzAlbum. Anything else, including null, yields null.
        return when(payloadObject is QobuzAlbum) {
            true -> payloadObject
            else -> when(payloadObject is QobuzContainer) {
                true -> payloadObject.container as? QobuzAlbum
                else -> null
            }
        }
    }

    companion object {
        const val TAG = "QobuzAlbumPlayToPresenter"
    }
}
