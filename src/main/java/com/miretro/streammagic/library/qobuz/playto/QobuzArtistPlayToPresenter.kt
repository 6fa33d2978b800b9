/*
 * Runs the add-to-favourites and remove-from-favourites actions for a Qobuz artist, following the
 * same flow as the album presenter. Each action logs an analytics event, sends a create or delete
 * request with the artist id, and registers the subscription through addToUnsubscribe. Success
 * shows a message and refreshes the favourite ids, and a delete also asks the view to remove the
 * artist. Failure is logged and reported to the view.
 */
package com.miretro.streammagic.library.qobuz.playto

import android.view.Menu
import com.miretro.streammagic.analytics.AnalyticsHelper
import com.miretro.streammagic.analytics.model.AnalyticsEventType
import com.miretro.streammagic.qobuz.IQobuzControlPoint
import com.miretro.streammagic.qobuz.QobuzControlPoint
import com.miretro.streammagic.qobuz.QobuzFavouriteIds
import com.miretro.streammagic.qobuz.model.Artist
import com.miretro.streammagic.utils.Log

class QobuzArtistPlayToPresenter(menu: Menu, payloadObject: Any?) : QobuzPlayToDevicePresenter(menu, payloadObject) {

    /**
     * The host view must implement this interface, since each callback casts view to it.
     */
    interface View : QobuzPlayToDevicePresenter.View {
        fun removeArtist(artist: Artist?)
    }

    override fun addToFavourites(payloadObject: Any?) {
        AnalyticsHelper.logEvent(
            AnalyticsEventType.QOBUZ_ARTIST,
            "QobuzAction",
            "ADD_TO_FAVOURITES"
        )

        // The nullable cast lets a null payload through. Any payload that is not an Artist throws
        // ClassCastException before a request is made.
        val artist = payloadObject as Artist?

        addToUnsubscribe(
            (QobuzControlPoint as IQobuzControlPoint).favoriteCreate(
                artistIds = arrayListOf(
                    artist?.id
                )
            ).subscribe(
                { status ->
                    (view as View).showAddedToFavourites(artist?.name)
                    // The favourite ids are refreshed only after the server call succeeds.
                    QobuzFavouriteIds.refresh()
                },
                { e ->
                    Log.logThrowable("QobuzTrackPlayToPresenter", "favoriteCreate", e)
                    (view as View).showFailedToAddToFavourites(artist?.name)
                })
        )
    }

    override fun removeFromFavourites(payloadObject: Any?) {
        AnalyticsHelper.logEvent(
            AnalyticsEventType.QOBUZ_ARTIST,
            "QobuzAction",
            "REMOVE_FROM_FAVOURITES"
        )

        // This is the same cast as in addToFavourites, so a payload of the wrong type fails here
        // before any delete is sent.
        val artist = payloadObject as Artist?

        addToUnsubscribe(
            (QobuzControlPoint as IQobuzControlPoint).favoriteDelete(
                artistIds = arrayListOf(
                    artist?.id
                )
            ).subscribe(
                { status ->
                    (view as View).showRemovedFromFavourites(artist?.name)
                    (view as View).removeArtist(artist)
                    // The artist is removed from the view before the ids are refreshed.
                    QobuzFavouriteIds.refresh()
                },
                { e ->
                    Log.logThrowable("QobuzTrackPlayToPresenter", "favoriteDelete", e)
                    (view as View).showFailedToRemoveFromFavourites(artist?.name)
                })
        )
    }
}
