/*
 * Drives the Qobuz search screen: register subscribes to each user-event stream the View exposes
 * and turns every event into a view call, a play-to prompt, a catalog search or an analytics
 * event. Each typed query cancels the request still running for the previous text, then either
 * clears the screen for blank input or runs a short catalog search and fills the track, album,
 * artist and playlist sections. The last query is kept so a later view-all tap can open the full
 * list for the same text. All subscriptions go through addToUnsubscribe, so register must run
 * before any events are handled.
 */
package com.miretro.streammagic.library.qobuz.search

import com.miretro.streammagic.R
import com.miretro.streammagic.analytics.AnalyticsHelper
import com.miretro.streammagic.analytics.model.AnalyticsEventType
import com.miretro.streammagic.library.common.LibraryBasePresenter
import com.miretro.streammagic.qobuz.QobuzControlPoint
import com.miretro.streammagic.qobuz.model.Artist
import com.miretro.streammagic.qobuz.model.Playlist
import com.miretro.streammagic.qobuz.model.QobuzAlbum
import com.miretro.streammagic.qobuz.model.Track
import com.miretro.streammagic.qobuz.model.response.SearchResponse

import io.reactivex.Observable
import io.reactivex.disposables.Disposable

/**
 * Presenter for the Qobuz search action in the search bar
 */
class QobuzSearchPresenter : LibraryBasePresenter<QobuzSearchPresenter.View>() {

    companion object {
        /**
         * Passed as the last argument to catalogSearch for every typed query, which keeps the
         * inline results short; the view-all screens receive the query to show more.
         */
        private const val TOP_LEVEL_SEARCH_LIMIT = 3
    }

    interface View : LibraryBasePresenter.View {

        fun onSearch(): Observable<CharSequence>

        // If specific items are selected
        fun onTrackSelected(): Observable<Track>

        fun onAlbumSelected(): Observable<QobuzAlbum>

        fun onArtistSelected(): Observable<Artist>

        fun onPlaylistSelected(): Observable<Playlist>

        fun onTrackInteractionButtonClicked(): Observable<Track>

        fun onAlbumInteractionButtonClicked(): Observable<QobuzAlbum>

        fun onArtistInteractionButtonClicked(): Observable<Artist>

        fun onPlaylistInteractionButtonClicked(): Observable<Playlist>

        fun onViewAll(): Observable<Int>

        fun clearView()

        fun addTracks(tracks: List<Track>?)

        fun addAlbums(albums: List<QobuzAlbum>?)

        fun addArtists(artists: List<Artist>?)

        fun addPlaylists(playlists: List<Playlist>?)

        fun showNoSearchResults(query: String?)

        fun showAlbum(album: QobuzAlbum)

        fun showArtist(artist: Artist)

        fun showPlaylist(playlist: Playlist)

        fun closeKeyboard()

        fun viewAllTracks(query: String?)

        fun viewAllAlbums(query: String?)

        fun viewAllArtists(query: String?)

        fun viewAllPlaylists(query: String?)
    }

    /**
     * Last text emitted by onSearch, blank text included; null until the first search, and handed
     * to the viewAll calls.
     */
    private var query: String? = null

    /**
     * The request for the most recent search text, disposed when the text changes.
     */
    private var searchDisposable: Disposable? = null

    /**
     * super.register must run first so the base presenter holds the view before the subscriptions
     * below can call into it.
     */
    override fun register(view: QobuzSearchPresenter.View) {
        super.register(view)
        // SHOW TRACK SELECTION
        addToUnsubscribe(view.onTrackInteractionButtonClicked()
                .subscribe { track ->
                    showTrackPlayTo(track)
                }
        )

        // PLAY QOBUZ TRACK WHEN SELECTED
        addToUnsubscribe(view.onTrackSelected().subscribe { track ->
            playQobuzTrack(track)
        })

        // SHOW ALBUM SELECTION
        addToUnsubscribe(view.onAlbumInteractionButtonClicked()
                .subscribe { album ->
                    showAlbumPlayTo(album)
                }
        )

        // SHOW ALBUM WHEN SELECTED
        addToUnsubscribe(view.onAlbumSelected().subscribe { album ->
            view.showAlbum(album)
        })

        // SHOW ARTIST SELECTION
        addToUnsubscribe(view.onArtistInteractionButtonClicked()
                .subscribe { artist ->
                    showArtistPlayTo(artist)
                }
        )

        // SHOW ARTIST WHEN SELECTED
        addToUnsubscribe(view.onArtistSelected().subscribe { artist ->
            view.showArtist(artist)
        })

        // SHOW PLAYLIST SELECTION
        addToUnsubscribe(view.onPlaylistInteractionButtonClicked()
                .subscribe { playlist ->
                    showPlaylistPlayTo(playlist)
                }
        )
        // SHOW PLAYLIST WHEN SELECTED
        addToUnsubscribe(view.onPlaylistSelected().subscribe { playlist ->
            view.showPlaylist(playlist)
        })

        // VIEW ALL
        addToUnsubscribe(view.onViewAll().subscribe { stringResId ->
            logToAnalytics(stringResId)
            // An id other than these four only gets logged, because this when has no else branch.
            when (stringResId) {
                R.string.qobuz_tracks -> view.viewAllTracks(query)
                R.string.qobuz_albums -> view.viewAllAlbums(query)
                R.string.qobuz_artists -> view.viewAllArtists(query)
                R.string.qobuz_playlists -> view.viewAllPlaylists(query)
            }
        })

        // SEARCH
        addToUnsubscribe(view.onSearch().subscribe { searchString ->
            searchDisposable?.dispose()
            // Stored before the blank check, so a view-all tap after clearing the field passes the
            // blank text on.
            query = searchString.toString()
            when {
                // Blank input sends no request; the screen is cleared and shows its empty state
                // instead of old results.
                searchString.isNullOrBlank() -> {
                    view.showLoading(false)
                    view.clearView()
                    view.showEmpty(true)
                }
                else -> {
                    // The request is held twice: by addToUnsubscribe, so it ends with the
                    // presenter, and by searchDisposable, so the next keystroke cancels it before
                    // its response can overwrite newer results.
                    addToUnsubscribe(
                        QobuzControlPoint.catalogSearch(searchString.toString(), null, null, TOP_LEVEL_SEARCH_LIMIT)
                            .doOnSubscribe {
                                // Runs when the request is subscribed, so the spinner appears
                                // before the network call and any earlier empty state is hidden.
                                view.showEmpty(false)
                                view.showLoading(true)
                            }
                            .subscribe({ response ->
                                view.showEmpty(false)
                                view.showLoading(false)
                                // Results replace the previous query's sections rather than being
                                // appended to them.
                                view.clearView()
                                // For example, a response holding only one track is not empty, so
                                // all four add calls run and the album, artist and playlist calls
                                // receive null lists.
                                if(isEmpty(response)) {
                                    view.showNoSearchResults(searchString.toString())
                                } else {
                                    view.addTracks(response.tracks?.items)
                                    view.addAlbums(response.albums?.items)
                                    view.addArtists(response.artists?.items)
                                    view.addPlaylists(response.playlists?.items)
                                }
                            }, { error ->
                                handleQobuzException(error)
                            }).also { searchDisposable = it }
                    )
                }
            }
        })
    }

    /**
     * Each PlayTo helper closes the keyboard before showing the play-to choice for its item; both
     * calls are skipped when no view is attached.
     */
    private fun showArtistPlayTo(artist: Artist) {
        view?.closeKeyboard()
        view?.showQobuzPlayTo(artist)
    }

    private fun showAlbumPlayTo(album: QobuzAlbum) {
        view?.closeKeyboard()
        view?.showQobuzPlayTo(album)
    }

    private fun showTrackPlayTo(track: Track) {
        view?.closeKeyboard()
        view?.showQobuzPlayTo(track)
    }

    private fun showPlaylistPlayTo(playlist: Playlist) {
        view?.closeKeyboard()
        view?.showQobuzPlayTo(playlist)
    }

    /**
     * True only when all four item lists are null or empty; a null response counts as empty.
     */
    private fun isEmpty(searchResponse: SearchResponse?)
            : Boolean = (searchResponse?.albums?.items.isNullOrEmpty()
                && searchResponse?.artists?.items.isNullOrEmpty()
                && searchResponse?.tracks?.items.isNullOrEmpty()
                && searchResponse?.playlists?.items.isNullOrEmpty())

    /**
     * Log click action to analytics
     */
    private fun logToAnalytics(sectionResId: Int) {
        // Maps the tapped section's string id to an event name; any id other than tracks, albums
        // or artists is logged as VIEW_ALL_PLAYLISTS.
        val menuItemName = when (sectionResId) {
            R.string.qobuz_tracks -> "VIEW_ALL_TRACKS"
            R.string.qobuz_albums -> "VIEW_ALL_ALBUMS"
            R.string.qobuz_artists -> "VIEW_ALL_ARTISTS"
            else -> "VIEW_ALL_PLAYLISTS"
        }

        // Logs under the Qobuz search event type, with the fixed "MenuSelection" text and the
        // section name chosen above.
        AnalyticsHelper.logEvent(
                AnalyticsEventType.QOBUZ_SEARCH,
                "MenuSelection",
                menuItemName
        )
    }
}
