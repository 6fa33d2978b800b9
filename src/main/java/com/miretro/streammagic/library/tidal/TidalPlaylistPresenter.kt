/*
 * Presents a Tidal playlist by loading all of its items page by page and forwarding each page to
 * the view. It also turns the view's click streams into play and queue actions. On register it
 * starts the paged fetch and subscribes to track selection, track queueing and header-menu clicks,
 * passing every subscription to addToUnsubscribe. Playing a track logs an analytics event before
 * handing the track to the view.
 */
package com.miretro.streammagic.library.tidal

import com.miretro.streammagic.analytics.AnalyticsHelper
import com.miretro.streammagic.analytics.model.AnalyticsEventType
import com.miretro.streammagic.library.tidal.common.TidalBasePresenter
import com.miretro.streammagic.smoip.model.request.QueueAddRequest
import com.miretro.streammagic.tidal.TidalClientControlPoint
import com.miretro.streammagic.tidal.model.PlaylistItem
import com.miretro.streammagic.tidal.model.Track
import com.miretro.streammagic.tidal.model.response.PlaylistItemsResponse

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class TidalPlaylistPresenter(
    tidalClientControlPoint: TidalClientControlPoint,
    private val uuid: String?
) : TidalBasePresenter<TidalPlaylistPresenter.View>(tidalClientControlPoint) {

    interface View : TidalBasePresenter.View {
        fun addContents(items: List<PlaylistItem>)
        fun onTrackSelected(): Observable<Track>?
        fun onTrackAddToQueue(): Observable<Track>?
        fun onContainerAddToQueue(): Observable<*>
        fun playTrack(track: Track)
        fun queueTrack(track: Track)
        fun queueContainer()
    }

    override fun register(view: View) {
        super.register(view)

        // The fetch starts at offset 0, and loading is shown as soon as the chain is subscribed.
        addToUnsubscribe(
            getItems(0)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe {
                    view.showLoading(true)
                }
                .subscribe(
                    {
                        // This runs once per page: loading is hidden after the first page,
                        // emptiness follows the reported total, and each page's items are
                        // appended.
                        view.showLoading(false)
                        view.showEmpty(it.totalNumberOfItems == 0)
                        view.addContents(it.playlistItems)
                    },
                    {
                        handleException(it)
                    }
                )
        )

        // The view may return null when it has no adapter, in which case null is handed to
        // addToUnsubscribe.
        addToUnsubscribe(view.onTrackSelected()?.subscribe { track ->
            playTrack(track)
        })

        addToUnsubscribe(view.onTrackAddToQueue()?.subscribe { track ->
            queueTrack(track)
        })

        addToUnsubscribe(view.onContainerAddToQueue().subscribe {
            queueContainer()
        })
    }

    /**
     * Pages are requested recursively while each page comes back full. For example, with a page
     * size of 50 and 120 items, the requests use offsets 0, 50 and 100, and the final page of 20
     * ends the chain. A playlist of exactly 100 items costs one more request, which returns an
     * empty page.
     */
    private fun getItems(offset: Int): Observable<PlaylistItemsResponse> {
        return tidalClientControlPoint.getPlaylistItems(uuid, offset, TidalUtils.PAGE_SIZE)
            .concatMap {
                // A full page means there may be more items; fetch the next page
                if (it.playlistItems.size < TidalUtils.PAGE_SIZE) {
                    Observable.just(it)
                } else {
                    Observable.just(it)
                        .concatWith(
                            getItems(it.offset.toInt() + TidalUtils.PAGE_SIZE)
                        )
                }
            }
    }

    private fun queueContainer() {
        getView()?.queueContainer()
    }

    private fun queueTrack(track: Track) {
        getView()?.queueTrack(track)
    }

    private fun playTrack(track: Track) {
        // The analytics event is logged before the view is asked to play.
        AnalyticsHelper.logEvent(
            AnalyticsEventType.TIDAL_TRACKS,
            "SmoipAction",
            QueueAddRequest.Action.PLAY_NOW.value
        )
        getView()?.playTrack(track)
    }
}
