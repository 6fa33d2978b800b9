/*
 * Loads every track an artist appears on, one PAGE_SIZE page at a time, by chaining each next
 * request after the current page, so subscribers receive one list per page in order.
 */
package com.miretro.streammagic.library.qobuz.tracks

import com.miretro.streammagic.library.qobuz.QobuzUtils
import com.miretro.streammagic.qobuz.QobuzControlPoint
import com.miretro.streammagic.qobuz.model.Track
import io.reactivex.Observable

class QobuzArtistAppearsOnTracksPresenter(
    private val artistId: Int?
) : QobuzTracksPresenter() {

    override fun getTracksObservable(offset: Int): Observable<List<Track>> {
        return QobuzControlPoint.artistGetAppearsOn(artistId, offset, QobuzUtils.PAGE_SIZE)
                .concatMap {
                    val pageOffset = it.tracks?.offset
                    val items = it.tracks?.items

                    if (pageOffset != null && items != null) {
                        val newOffset = pageOffset + items.size
                        // The chain stops on an empty page or once offset plus page size reaches
                        // the total, and a missing total counts as 0. For example, with a total of
                        // 120 and 50 items per page, pages at offsets 0, 50 and 100 are fetched,
                        // and 150 ≥ 120 ends it.
                        if (items.isEmpty() || newOffset >= (it.tracks?.total ?: 0)) {
                            Observable.just(items)
                        } else {
                            Observable.just(items).concatWith(
                                    getTracksObservable(newOffset)
                            )
                        }
                    } else null
                }
    }

}
