/*
 * Fills an album screen. Each register clears the view, sets the header from the album given at
 * construction, starts a fetch of the full album by id and subscribes to the view's three click
 * streams. Every subscription is handed to addToUnsubscribe. The fetched album is rendered in
 * track order, with disc headers where needed and a footer last.
 */
package com.miretro.streammagic.library.qobuz.albums

import com.miretro.streammagic.library.common.LibraryBasePresenter
import com.miretro.streammagic.library.qobuz.QobuzUtils
import com.miretro.streammagic.qobuz.QobuzControlPoint
import com.miretro.streammagic.qobuz.model.QobuzAlbum
import com.miretro.streammagic.qobuz.model.Track
import io.reactivex.Observable
import io.reactivex.disposables.Disposable

class QobuzAlbumPresenter(
    private val album: QobuzAlbum?
) : LibraryBasePresenter<QobuzAlbumPresenter.View>() {

    interface View : LibraryBasePresenter.View {

        fun setTitle(title: String?)

        fun setArtist(artist: String?)

        fun setArtwork(image: String?)

        fun addTrack(track: Track?, artist: String?)

        fun addFooter(album: QobuzAlbum?)

        fun addDiscHeader(disc: Int?)

        fun clear()

        fun onTrackSelected(): Observable<Track>

        fun onTrackInteractionButtonClicked(): Observable<Track>

        fun onAlbumSelected(): Observable<Unit>

    }

    override fun register(view: View) {
        super.register(view)
        view.clear()
        view.setTitle(album?.title)
        view.setArtist(album?.artist?.name)
        view.setArtwork(QobuzUtils.getThumbnail(album))
        // With no id nothing is fetched, so loading is never shown and only the header appears.
        album?.id?.let {
            addToUnsubscribe(albumGetDisposable(it))
        }
        addToUnsubscribe(
            view.onAlbumSelected().subscribe {
                album?.let {
                    view.showQobuzPlayTo(it)
                }
            }
        )
        // Track taps are ignored when the album has no id, since playback needs it.
        addToUnsubscribe(
            view.onTrackSelected().subscribe { track ->
                album?.id?.let { albumId ->
                    playQobuzTrackFromAlbum(track, albumId)
                }
            }
        )
        addToUnsubscribe(
            view.onTrackInteractionButtonClicked().subscribe {
                view.showQobuzPlayTo(it)
            }
        )
    }

    /**
     * Loading is shown on subscribe and hidden in handleAlbum; errors go to handleQobuzException.
     */
    private fun albumGetDisposable(albumId: String): Disposable {
        return QobuzControlPoint.albumGet(albumId)
            .doOnSubscribe { view.showLoading(true) }
            .subscribe({ handleAlbum(it) }, { handleQobuzException(it) })
    }

    /**
     * With mediaCount 2 and tracks numbered 1–10 on disc 1 and 1–8 on disc 2, a header goes before
     * each track numbered 1. A missing mediaCount counts as 1 and adds no headers. A disc whose
     * numbering does not start at 1 gets none.
     */
    private fun handleAlbum(album: QobuzAlbum) {
        view.showLoading(false)
        album.tracks?.items?.let {
            val mediaCount = album.mediaCount ?: 1
            it.forEach { track ->
                if (mediaCount > 1 && track.trackNumber == 1) {
                    view.addDiscHeader(track.mediaNumber)
                }
                view.addTrack(track, track.performer?.name)
            }
        }
        view.addFooter(album)
    }

}
