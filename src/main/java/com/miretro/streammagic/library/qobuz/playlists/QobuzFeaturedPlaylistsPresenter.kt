/*
 * Loads editor-pick featured playlists for the shared playlists presenter, paging through all of
 * them as one ordered stream.
 */
package com.miretro.streammagic.library.qobuz.playlists

import com.miretro.streammagic.library.qobuz.QobuzUtils
import com.miretro.streammagic.qobuz.QobuzControlPoint
import com.miretro.streammagic.qobuz.model.FeaturedPlaylistType
import com.miretro.streammagic.qobuz.model.Playlist

import io.reactivex.Observable

class QobuzFeaturedPlaylistsPresenter : QobuzPlaylistsPresenter() {

    /**
     * Each call emits its page and, if more remain, chains the next request at the requested
     * offset plus the page size. Example: with total 45 and pages of 20, requests go to offsets 0,
     * 20 and 40, and the last 5 items end it since 45 >= 45.
     */
    override fun getPlaylistsObservable(offset: Int): Observable<List<Playlist>> =
            QobuzControlPoint.playlistGetFeatured(FeaturedPlaylistType.EDITOR_PICKS, offset, QobuzUtils.PAGE_SIZE)
                    .concatMap {
                        it.playlists?.let { playlists ->
                            playlists.items?.let { playlistItems ->
                                if (playlistItems.isEmpty() ||
                                    offset + playlistItems.size >= (playlists.total ?: 0)) {
                                    Observable.just(playlistItems)
                                } else {
                                    Observable.just(playlistItems).concatWith(getPlaylistsObservable(offset + playlistItems.size))
                                }
                            }
                        }
                    }
}
