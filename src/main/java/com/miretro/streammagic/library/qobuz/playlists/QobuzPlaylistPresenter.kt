/*
 * Loads one Qobuz playlist's tracks page by page into a view, and links the view's events to
 * playback, play-to menus and header or full reloads. register clears the view, shows header data
 * from the playlist given at construction, starts the paged load and subscribes to each view event
 * stream, passing those subscriptions to addToUnsubscribe. The playlist field is shared mutable
 * state. The paged load and the modify refresh both overwrite it with the latest fetched info, and
 * the footer reads it once loading completes.
 */
package com.miretro.streammagic.library.qobuz.playlists

import com.miretro.streammagic.common.BasePresenterView
import com.miretro.streammagic.library.common.LibraryBasePresenter
import com.miretro.streammagic.qobuz.QobuzControlPoint
import com.miretro.streammagic.qobuz.model.Playlist
import com.miretro.streammagic.qobuz.model.Track
import com.miretro.streammagic.utils.Log

import io.reactivex.Observable
import io.reactivex.disposables.Disposable

class QobuzPlaylistPresenter : LibraryBasePresenter<QobuzPlaylistPresenter.View> {

    companion object {
        protected val LOAD_LIMIT = 50
    }

    private var playlist: Playlist?

    constructor(playlist: Playlist?) {
        this.playlist = playlist
    }

    interface View : LibraryBasePresenter.View {

        fun showArtwork(playlist: Playlist?)

        fun setTitle(title: String?)

        fun setCreator(creator: String?)

        fun addTracks(tracks: List<Track>?)

        fun addFooter(created: Long?, updated: Long?, description: String?, tracks: Int?, duration: Int?)

        fun clear()

        fun onPlaylistSelected(): Observable<Unit>

        fun onTrackSelected(): Observable<Track>

        fun onTrackInteractionButtonClicked(): Observable<Track>

        fun onPlaylistModifyRequested(): Observable<Playlist>

        fun onTrackAdded(): Observable<Unit>

    }

    override fun register(view: View) {
        super.register(view)

        view.clear()

        view.showArtwork(playlist)
        view.setTitle(playlist?.name)
        view.setCreator(playlist?.owner?.name)

        // The load runs only when the playlist has an id. Without one, no tracks, loading state or
        // footer are shown.
        playlist?.id?.let { addToUnsubscribe(playlistGetDisposable(it)) }

        addToUnsubscribe(view.onPlaylistSelected()
                .subscribe {
                    // Selecting the playlist does nothing when no playlist is held.
                    playlist?.let { view.showQobuzPlayTo(it) }
                })

        // The track is played in the context of this playlist, with its id passed as text. Nothing
        // happens without an id.
        addToUnsubscribe(view.onTrackSelected()
                .subscribe { track ->
                    playlist?.id?.let { playQobuzTrackFromPlaylist(track, it.toString()) }
                })

        addToUnsubscribe(view.onTrackInteractionButtonClicked()
                .subscribe {
                    view.showQobuzPlayTo(it)
                })

        addToUnsubscribe(view.onPlaylistModifyRequested()
                .subscribe {
                    // Only the header is refreshed here (title and artwork). The track list is
                    // left as it is.
                    playlistModifyDisposable(it.id)
                })

        // Adding a track triggers a full clear-and-reload from the first page.
        addToUnsubscribe(view.onTrackAdded()
                .subscribe { reload() })

    }

    private fun reload() {
        val view = getView()
        // The view is cleared first so the reloaded pages replace the old rows instead of being
        // appended after them.
        view.clear()
        playlist?.id?.let { addToUnsubscribe(playlistGetDisposable(it)) }
    }

    /**
     * The load always starts at offset 0. Loading is shown on subscribe. On completion it is
     * hidden, and the footer is built from the playlist as set by the last fetched page.
     */
    private fun playlistGetDisposable(playlistId: Int?): Disposable {
        return playlistGetObservable(playlistId, 0)
                .doOnSubscribe { view.showLoading(true) }
                .doOnComplete {
                    view.showLoading(false)
                    // Created and updated values are multiplied by 1000, so 1 becomes 1000
                    // (seconds to milliseconds). A missing value gives 0.
                    view.addFooter(
                            playlist?.createdAt?.toLong()?.times(1000) ?: 0,
                            playlist?.updatedAt?.toLong()?.times(1000) ?: 0,
                            playlist?.description,
                            playlist?.tracksCount,
                            playlist?.duration
                    )
                }
                .subscribe(
                        { trackList -> view.addTracks(trackList) },
                        { throwable -> handleQobuzException(throwable) }
                )
    }

    // Keeps requesting further pages until all tracks of the playlist have been emitted.
    private fun playlistGetObservable(playlistId: Int?, offset: Int): Observable<List<Track>> {
        // Each response replaces the playlist field. The next offset comes from the response's own
        // offset plus item count, not from LOAD_LIMIT. For example, with a total of 120, pages
        // start at 0, 50 and 100, and the third page of 20 ends at 120, which is the last.
        // concatMap and concatWith keep the emitted lists in page order.
        return QobuzControlPoint.playlistGet(playlistId, offset, LOAD_LIMIT)
                .concatMap { playlistInfo ->
                    playlist = playlistInfo
                    var observable: Observable<List<Track>>?
                    val start = playlist!!.tracks?.offset!!
                    // A missing tracks object, offset or item list makes these assertions throw,
                    // so the stream ends with an error that handleQobuzException receives.
                    val trackList: List<Track> = playlist!!.tracks?.items!!
                    val end = start + trackList.size
                    // A missing total counts as 0, so any page is then treated as the last.
                    val last = end >= (playlist!!.tracks?.total ?: 0)

                    observable = if (last) {
                        Observable.just(trackList)
                    } else {
                        Observable.just(trackList)
                                .concatWith(playlistGetObservable(playlistId, start + trackList.size))
                    }

                    observable
                }
    }

    private fun playlistModifyDisposable(playlistId: Int?): Disposable {
        // Only the first page is fetched, just to refresh the title and artwork. Errors are only
        // logged.
        return QobuzControlPoint.playlistGet(playlistId, 0, LOAD_LIMIT)
                .subscribe(
                        {
                            playlist = it
                            view.setTitle(playlist?.name)
                            view.showArtwork(playlist)
                        },
                        { throwable ->
                            Log.logThrowable(throwable)
                        }
                )
    }

}
