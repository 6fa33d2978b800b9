/*
 * Fetches an artist's albums page by page and chains each next request after the current page,
 * using the requested offset plus the page's item count.
 */
package com.miretro.streammagic.library.qobuz.albums

import com.miretro.streammagic.library.qobuz.QobuzUtils
import com.miretro.streammagic.qobuz.QobuzControlPoint
import com.miretro.streammagic.qobuz.model.QobuzAlbum
import io.reactivex.Observable

class QobuzArtistAlbumsPresenter (private val artistId: Int) : QobuzAlbumsPresenter() {

    // Requests further pages until the reported total has been reached
    override fun getAlbumsObservable(offset: Int): Observable<List<QobuzAlbum>> =
        QobuzControlPoint.artistGetAlbums(artistId, offset, QobuzUtils.PAGE_SIZE)
            .concatMap { artistGetName ->
                artistGetName.albums?.items?.let { items ->
                    if (items.isEmpty() ||
                        items.size + offset >= (artistGetName.albums?.total ?: 0)) {
                        // Stops on an empty page or once offset plus this page covers the total;
                        // for example, with offset 100 and 20 items against a total of 120, 120 ≥
                        // 120 ends the chain.
                        Observable.just(items)
                    } else {
                        // Emits this page first, then recurses; for example, 50 items at offset 0
                        // with a total of 120 requests offset 50 next.
                        Observable.just(items)
                            .concatWith(getAlbumsObservable(offset + items.size))
                    }
                }
            }
}
