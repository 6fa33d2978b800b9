package com.miretro.streammagic.library.qobuz.playlists

import com.miretro.streammagic.library.qobuz.QobuzUtils
import com.miretro.streammagic.qobuz.QobuzControlPoint
import com.miretro.streammagic.qobuz.model.Playlist
import io.reactivex.Observable

/**
 * Presenter for the Qobuz user Playlists fragment
 */
class QobuzUserPlaylistsPresenter : QobuzPlaylistsPresenter() {

    /**
     * Get the list of the user's Playlists
     */
    override fun getPlaylistsObservable(offset: Int): Observable<List<Playlist>> {

        // The first argument is null; pages of 50 are requested recursively until offset plus
        // items reaches the total. For example, a total of 70 gives pages at offsets 0 and 50.
        return QobuzControlPoint.playlistGetUserPlaylists(null, offset, QobuzUtils.PAGE_SIZE)
                .concatMap { userPlaylist ->

                    val items = userPlaylist.playlists?.items

                    if ((userPlaylist.playlists != null) && (items != null)) {
                        // A missing total counts as 0 and stops after this page.
                        if (items.isEmpty() || ((offset + items.count()) >= (userPlaylist.playlists?.total ?: 0))) {
                            // Nothing more to get
                            Observable.just(items)
                        } else {
                            // Send processed playlists and get next batch
                            Observable.just(items).concatWith(getPlaylistsObservable(offset + items.count()))
                        }
                    } else {
                        // A null result from concatMap becomes an error in RxJava and reaches the
                        // presenter's error path.
                        null
                    }
                }
    }
}
