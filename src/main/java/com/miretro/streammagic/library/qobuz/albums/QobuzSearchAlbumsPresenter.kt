/*
 * Runs a Qobuz catalogue search for albums and pages through the results. Each page's items are
 * emitted as a list, and further pages are chained recursively until the total is reached or a
 * page comes back empty.
 */
package com.miretro.streammagic.library.qobuz.albums

import com.miretro.streammagic.library.qobuz.QobuzUtils
import com.miretro.streammagic.qobuz.QobuzControlPoint
import com.miretro.streammagic.qobuz.model.QobuzAlbum
import com.miretro.streammagic.qobuz.model.SearchType

import io.reactivex.Observable

class QobuzSearchAlbumsPresenter(private val query: String?) : QobuzAlbumsPresenter() {

    override fun getAlbumsObservable(offset: Int): Observable<List<QobuzAlbum>> {

        return QobuzControlPoint.catalogSearch(query, SearchType.ALBUMS, offset, QobuzUtils.PAGE_SIZE)
            .concatMap { searchResponse ->
                val items = searchResponse.albums?.items
                if (items != null) {
                    // Unlike the featured and purchase presenters, the next offset is built from
                    // the requested offset, not from one in the response. For example, offset 20
                    // with 20 items and total 30 stops, because 40 >= 30.
                    return@concatMap if (items.isEmpty() ||
                        offset + items.size >= searchResponse.albums?.total ?: 0) {
                        Observable.just(items)
                    } else {
                        Observable.just(items).concatWith(getAlbumsObservable(offset + items.size))
                    }
                }
                return@concatMap null
            }
    }
}
