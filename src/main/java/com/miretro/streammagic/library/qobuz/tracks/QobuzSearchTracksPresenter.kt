/*
 * Streams every track matching a search query, one list per page, chaining further requests until
 * the result total is covered.
 */
package com.miretro.streammagic.library.qobuz.tracks

import com.miretro.streammagic.library.qobuz.QobuzUtils
import com.miretro.streammagic.qobuz.QobuzControlPoint
import com.miretro.streammagic.qobuz.model.SearchType
import com.miretro.streammagic.qobuz.model.Track
import io.reactivex.Observable

class QobuzSearchTracksPresenter(
        private val query: String?
) : QobuzTracksPresenter() {

    override fun getTracksObservable(offset: Int): Observable<List<Track>> {
        return QobuzControlPoint.catalogSearch(query, SearchType.TRACKS, offset, QobuzUtils.PAGE_SIZE)
                .concatMap {
                    val items = it.tracks?.items
                    if (it.tracks != null && items != null) {
                        // Unlike the other track presenters, the next offset is built from the
                        // offset that was requested rather than one read from the response. For
                        // example, a request at 0 that returns 30 of 75 is followed by requests at
                        // 30 and then 60; the request at 60 returns 15 items and reaches 75, which
                        // ends it.
                        val newOffset = offset + items.size
                        if (items.isEmpty() || newOffset >= (it.tracks?.total ?: 0)) {
                            Observable.just(items)
                        } else {
                            Observable.just(items).concatWith(
                                    getTracksObservable(offset + items.size)
                            )
                        }
                    } else null
                }
    }

}
