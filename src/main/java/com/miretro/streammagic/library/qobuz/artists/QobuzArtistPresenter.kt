/*
 * Loads one Qobuz artist, fills the artist screen, and routes the screen's taps to navigation or
 * play-to actions. register starts the artist request, subscribes to every view event stream and
 * hands each subscription to addToUnsubscribe. When the artist request completes, a second request
 * fetches similar artists. The artist's playlists are added only when that second request
 * completes, so sections arrive in order: albums and tracks, then similar artists, then playlists.
 * The artist field starts as the constructor value and is replaced by the loaded artist, which the
 * later view-all and play-to handlers then use.
 */
package com.miretro.streammagic.library.qobuz.artists

import com.miretro.streammagic.R
import com.miretro.streammagic.library.common.LibraryBasePresenter
import com.miretro.streammagic.qobuz.QobuzControlPoint
import com.miretro.streammagic.qobuz.model.Artist
import com.miretro.streammagic.qobuz.model.Playlist
import com.miretro.streammagic.qobuz.model.QobuzAlbum
import com.miretro.streammagic.qobuz.model.Track

import io.reactivex.Observable
import io.reactivex.disposables.Disposable

class QobuzArtistPresenter(private var artist: Artist) : LibraryBasePresenter<QobuzArtistPresenter.View>() {

    interface View : LibraryBasePresenter.View {
        fun onViewAll(): Observable<Int>

        fun onAlbumInteractionButtonClicked(): Observable<QobuzAlbum>
        fun onAlbumSelected(): Observable<QobuzAlbum>
        fun onTrackInteractionButtonClicked(): Observable<Track>
        fun onTrackSelected(): Observable<Track>
        fun onPlaylistInteractionButtonClicked(): Observable<Playlist>
        fun onPlaylistSelected(): Observable<Playlist>
        fun onSimilarArtistInteractionButtonClicked(): Observable<Artist>
        fun onSimilarArtistSelected(): Observable<Artist>
        fun onArtistInteractionButtonClicked(): Observable<Unit>

        fun addAlbums(albums: List<QobuzAlbum>?)
        fun addTracks(tracks: List<Track>?)
        fun addPlaylists(playlists: List<Playlist>?)
        fun addSimilarArtists(artists: List<Artist>?)

        fun showAlbum(album: QobuzAlbum)
        fun showPlaylist(playlist: Playlist)
        fun showSimilarArtist(artist: Artist)

        fun viewAllAlbums(artist: Artist)
        fun viewAllTracks(artistTitle: String)
        fun viewAllSimilarArtists(artistTitle: String)
    }

    override fun register(view: View) {
        super.register(view)
        addToUnsubscribe(getArtistDisposable(artist))
        // The emitted value is the string resource of the section header whose "view all" was tapped
        addToUnsubscribe(view.onViewAll().subscribe {
            // Any value other than these three header resources is ignored; albums get the whole
            // artist, while tracks and similar artists get only its name.
            when (it) {
                R.string.qobuz_releases -> view.viewAllAlbums(artist)
                R.string.qobuz_similar_artists -> view.viewAllSimilarArtists(artist.name)
                R.string.qobuz_appears_on -> view.viewAllTracks(artist.name)
            }
        })
        addToUnsubscribe(view.onAlbumInteractionButtonClicked().subscribe {
            view.showQobuzPlayTo(it)
        })
        addToUnsubscribe(view.onAlbumSelected().subscribe {
            view.showAlbum(it)
        })
        addToUnsubscribe(view.onTrackInteractionButtonClicked().subscribe {
            view.showQobuzPlayTo(it)
        })
        addToUnsubscribe(view.onTrackSelected().subscribe {
            playQobuzTrack(it)
        })
        addToUnsubscribe(view.onArtistInteractionButtonClicked().subscribe {
            view.showQobuzPlayTo(artist)
        })
        addToUnsubscribe(view.onSimilarArtistInteractionButtonClicked().subscribe {
            view.showQobuzPlayTo(it)
        })
        addToUnsubscribe(view.onSimilarArtistSelected().subscribe {
            view.showSimilarArtist(it)
        })
        addToUnsubscribe(view.onPlaylistInteractionButtonClicked().subscribe {
            view.showQobuzPlayTo(it)
        })
        addToUnsubscribe(view.onPlaylistSelected().subscribe {
            view.showPlaylist(it)
        })
    }

    private fun getArtistDisposable(artist: Artist): Disposable {
        // The parameter shadows the field, so both this request and the similar-artists lookup use
        // the id passed in. The lookup runs in doOnComplete, after handleArtist has already
        // received the emitted artist.
        return QobuzControlPoint.artistGet(artist.id).doOnSubscribe {
            view.showLoading(true)
        }.doOnComplete {
            // Similar artists are only requested once the artist itself has loaded
            addToUnsubscribe(artist.id?.let { getSimilarArtistsDisposable(it) })
        }.subscribe({ a ->
            handleArtist(a)
        }, { throwable ->
            handleQobuzException(throwable)
        })
    }

    private fun getSimilarArtistsDisposable(artistId: Int): Disposable {
        // This runs only when the similar-artists request completes; an error skips it, and the
        // playlists are then never added. The playlists are read from the field, which by now
        // holds the loaded artist if one arrived.
        return QobuzControlPoint.artistGetSimilar(artistId, 0, 3).doOnComplete {
            view.addPlaylists(artist.playlists)
        }.subscribe({ artistsResponse ->
            view.addSimilarArtists(artistsResponse.artist?.items)
        }, { throwable ->
            handleQobuzException(throwable)
        })
    }

    /**
     * A null artist shows the empty state and leaves the field unchanged. Otherwise the field is
     * replaced, so later view-all and play-to actions use the fully loaded artist.
     */
    private fun handleArtist(artist: Artist?) {
        view.showLoading(false)
        if (artist != null) {
            view.showEmpty(false)
            this.artist = artist
            view.addAlbums(artist.albums?.items)
            view.addTracks(artist.tracks?.items)
        } else {
            view.showEmpty(true)
        }
    }
}
