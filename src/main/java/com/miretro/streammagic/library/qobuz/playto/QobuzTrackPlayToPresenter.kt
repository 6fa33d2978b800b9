/*
 * Handles the menu actions of the play-to sheet for one Qobuz track. The payload is turned into a
 * Track, add-to-playlist is routed to the view, and every other item goes to the base presenter.
 * Adding or removing a favourite logs an analytics event and calls QobuzControlPoint. On success
 * it updates the view and refreshes QobuzFavouriteIds; removal also tells the view to drop the
 * track. Subscriptions are registered with addToUnsubscribe, and the view is cast to this
 * presenter's View, so the attached view must implement that interface.
 */
package com.miretro.streammagic.library.qobuz.playto

import android.view.Menu
import android.view.MenuItem
import com.miretro.streammagic.R
import com.miretro.streammagic.analytics.AnalyticsHelper
import com.miretro.streammagic.analytics.model.AnalyticsEventType
import com.miretro.streammagic.library.qobuz.QobuzUtils
import com.miretro.streammagic.qobuz.QobuzControlPoint
import com.miretro.streammagic.qobuz.QobuzFavouriteIds
import com.miretro.streammagic.qobuz.model.Track
import com.miretro.streammagic.streammagichome.StreamMagicHome
import com.miretro.streammagic.utils.Log

class QobuzTrackPlayToPresenter(menu: Menu, payloadObject: Any?)
    : QobuzPlayToDevicePresenter(menu, payloadObject) {

    companion object {
        const val TAG = "QobuzTrackPlayToPresenter"
    }

    interface View : QobuzPlayToDevicePresenter.View {
        fun removeTrack(track: Track?)
        fun showAddToPlaylist(track: Track?)
    }

    override fun handleSelectedAction(it: MenuItem, payloadObject: Any?) {
        // Without an associated unit every item is ignored, including those the base presenter
        // would otherwise handle.
        if (StreamMagicHome.associatedUnit.getUnit() == null) { return }

        val track = QobuzUtils.payloadToTrack(payloadObject)
        when(it.itemId) {

            R.id.qobuz_add_to_playlist -> (view as QobuzTrackPlayToPresenter.View).showAddToPlaylist(track)

            else -> super.handleSelectedAction(it, payloadObject)
        }
    }

    override fun addToFavourites(payloadObject: Any?) {
        AnalyticsHelper.logEvent(AnalyticsEventType.QOBUZ_TRACK, "QobuzAction", "ADD_TO_FAVOURITES")
        val track = QobuzUtils.payloadToTrack(payloadObject)

        val apiCall = QobuzControlPoint.favoriteCreate(trackIds = arrayListOf(track?.id))
        addToUnsubscribe(apiCall
            .subscribe({ status ->
                (view as QobuzTrackPlayToPresenter.View).showAddedToFavourites(track?.title)
                // The refresh runs only on success, so a failed call leaves the favourite ids as
                // they were.
                QobuzFavouriteIds.refresh()
            }, { throwable ->
                Log.logThrowable(TAG, "favoriteCreate", throwable)
                (view as QobuzTrackPlayToPresenter.View).showFailedToAddToFavourites(track?.title)
            }))
    }

    override fun removeFromFavourites(payloadObject: Any?) {
        AnalyticsHelper.logEvent(AnalyticsEventType.QOBUZ_TRACK, "QobuzAction", "REMOVE_FROM_FAVOURITES")
        val track = QobuzUtils.payloadToTrack(payloadObject)

        val apiCall = QobuzControlPoint.favoriteDelete(trackIds = arrayListOf(track?.id))
        addToUnsubscribe(apiCall
                .subscribe({ status ->
                    (view as QobuzTrackPlayToPresenter.View).showRemovedFromFavourites(track?.title)
                    (view as QobuzTrackPlayToPresenter.View).removeTrack(track)
                    QobuzFavouriteIds.refresh()
                }, { throwable ->
                    Log.logThrowable(TAG, "favoriteDelete", throwable)
                    (view as QobuzTrackPlayToPresenter.View).showFailedToRemoveFromFavourites(track?.title)
                }))
    }
}
