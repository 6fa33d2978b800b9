package com.miretro.streammagic.library.qobuz.playlists

import com.miretro.streammagic.library.qobuz.QobuzUtils
import com.miretro.streammagic.qobuz.QobuzControlPoint
import com.miretro.streammagic.qobuz.model.Playlist
import com.miretro.streammagic.qobuz.model.SearchType
import io.reactivex.Observable

/**
 * Presenter for the Qobuz Playlists search fragment
 */
class QobuzSearchPlaylistsPresenter(private val query: String?) : QobuzPlaylistsPresenter() {

    /**
     * Get the list of Playlists matching the query
     */
    override fun getPlaylistsObservable(offset: Int): Observable<List<Playlist>> {

        // Fetches pages of 50 from the given offset and recurses until the total is reached. For
        // example, with a total of 120: offset 0 returns 50, offset 50 returns 50, offset 100
        // returns 20, and 120 >= 120 stops.
        return QobuzControlPoint.catalogSearch(query, SearchType.PLAYLISTS, offset, QobuzUtils.PAGE_SIZE)
                .concatMap { searchPlaylist ->

                    val items = searchPlaylist.playlists?.items

                    if ((searchPlaylist.playlists != null) && (items != null)) {
                        // A missing total counts as 0, so the first page is also the last. A page
                        // with no items also ends the paging.
                        if (items.isEmpty() || ((offset + items.count()) >= (searchPlaylist.playlists?.total ?: 0))) {
                            // Nothing more to get
                            Observable.just(items)
                        } else {
                            // Send processed playlists and get next batch
                            Observable.just(items).concatWith(getPlaylistsObservable(offset + items.count()))
                        }
                    } else {
                        // Returning null from concatMap makes RxJava signal an error, so a
                        // response without playlists ends the stream through the presenter's error
                        // handler.
                        null
                    }
                }
    }
}
