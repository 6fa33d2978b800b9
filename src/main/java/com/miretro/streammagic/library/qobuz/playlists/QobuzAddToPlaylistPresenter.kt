/*
 * Lists the user's own Qobuz playlists in the view and adds the presenter's track to whichever
 * playlist is picked. When `register` runs, it starts the playlist load and subscribes to the
 * view's playlist-picked and create-playlist streams. Every subscription goes through
 * `addToUnsubscribe`, so the base presenter can dispose of them together. Playlists arrive one
 * page per emission from a recursive paging observable, and the view is updated as each page comes
 * in.
 */
package com.miretro.streammagic.library.qobuz.playlists

import com.miretro.streammagic.analytics.AnalyticsHelper
import com.miretro.streammagic.analytics.model.AnalyticsEventType
import com.miretro.streammagic.common.BasePresenter
import com.miretro.streammagic.common.BasePresenterView
import com.miretro.streammagic.library.qobuz.QobuzUtils
import com.miretro.streammagic.qobuz.QobuzControlPoint
import com.miretro.streammagic.qobuz.model.Playlist
import com.miretro.streammagic.qobuz.model.PlaylistFilter
import com.miretro.streammagic.qobuz.model.Track
import com.miretro.streammagic.qobuz.model.response.QobuzErrorBody
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import retrofit2.HttpException

class QobuzAddToPlaylistPresenter(val track: Track?) : BasePresenter<QobuzAddToPlaylistPresenter.View>() {

    override fun register(view: View) {
        super.register(view)

        // The load starts as soon as a view registers, so each registration runs a fresh paged
        // fetch.
        addToUnsubscribe(getPlaylistsDisposable())

        addToUnsubscribe(
            view.onPlaylistSelected().subscribe {
                addToPlaylist(it)
            }
        )

        addToUnsubscribe(
            view.onCreatePlaylistSelected().subscribe {
                // The presenter's track is passed along, so the create-playlist flow can add it to
                // the new playlist.
                view.showCreatePlaylist(track)
            }
        )
    }

    private fun addToPlaylist(playlist: Playlist) {
        AnalyticsHelper.logEvent(AnalyticsEventType.QOBUZ_TRACK, "QobuzAction", "ADD_TO_PLAYLIST")
        // The request adds a one-element list, so each pick adds exactly one track; success and
        // failure both report back with the track title and playlist name.
        addToUnsubscribe(
            QobuzControlPoint.playlistAddTracks(
                playlist.id,
                arrayListOf(track?.id)
            )
                .subscribe(
                    {
                        // `addTrack` is called before the confirmation message, and only when the
                        // request succeeds.
                        view.addTrack()
                        view.showAddedToPlaylist(track?.title, playlist.name)
                    },
                    {
                        view.showFailedToAddToPlaylist(track?.title, playlist.name)
                    }
                )
        )
    }

    private fun getPlaylistsDisposable(): Disposable {
        // Each page arrives as a separate emission, so this running count spans all pages;
        // `showEmpty` is true only while no page has brought any items.
        var numPlaylists = 0

        return getPlaylistsObservable(0)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe {
                view.showLoading(true)
            }
            .subscribe(
                {
                    numPlaylists += it.size
                    view.showLoading(false)
                    view.showEmpty(numPlaylists == 0)
                    view.addPlaylists(it)
                },
                {
                    // If the request fails before any page has arrived, the count is still 0 and
                    // the empty state is shown alongside any error.
                    view.showEmpty(numPlaylists == 0)
                    view?.showLoading(false)
                    // Only HTTP failures are turned into an error body for the view; any other
                    // error just hides the loader.
                    if (it is HttpException) {
                        view?.showHttpError(QobuzUtils.throwableToQobuzErrorBody(it))
                    }
                }
            )
    }

    // Pages through the user's playlists until the reported total is reached
    private fun getPlaylistsObservable(offset: Int): Observable<List<Playlist>> {
        return QobuzControlPoint.playlistGetUserPlaylists(
            PlaylistFilter.OWNER,
            offset,
            QobuzUtils.PAGE_SIZE
        )
            .concatMap {
                // The current page is emitted first, then the next page is requested at `offset +
                // items.size`. For example, with a total of 120 and pages of 50, offsets go 0, 50,
                // 100, and the last page of 20 items reaches 120, which stops the paging. An empty
                // page also stops it, and a missing total counts as 0.
                it.playlists?.items?.let { items ->
                    if (items.isEmpty() || items.size + offset >= it.playlists?.total ?: 0) {
                        Observable.just(items)
                    } else {
                        Observable.just(
                            items
                        ).concatWith(
                            getPlaylistsObservable(offset + items.size)
                        )
                    }
                }
            }
    }

    /**
     * The presenter reads the two selection streams once in `register` and calls the rest on the
     * main thread after each page or add result.
     */
    interface View : BasePresenterView {
        fun showLoading(show: Boolean)
        fun showHttpError(errorBody: QobuzErrorBody?)
        fun showEmpty(show: Boolean)
        fun addPlaylists(playlists: List<Playlist>?)
        fun addTrack()
        fun onPlaylistSelected(): Observable<Playlist>
        fun onCreatePlaylistSelected(): Observable<Unit>
        fun showCreatePlaylist(track: Track?)
        fun showAddedToPlaylist(track: String?, playlist: String?)
        fun showFailedToAddToPlaylist(track: String?, playlist: String?)
    }
}
