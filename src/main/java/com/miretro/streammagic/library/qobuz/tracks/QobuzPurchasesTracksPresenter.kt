/*
 * Streams all purchased tracks, one list per page, by following each PAGE_SIZE page with a request
 * for the next while the reported total has not been reached.
 */
package com.miretro.streammagic.library.qobuz.tracks

import com.miretro.streammagic.library.qobuz.QobuzUtils
import com.miretro.streammagic.qobuz.QobuzControlPoint
import com.miretro.streammagic.qobuz.model.FavouritesType
import com.miretro.streammagic.qobuz.model.Track
import io.reactivex.Observable

class QobuzPurchasesTracksPresenter : QobuzTracksPresenter() {

    override fun getTracksObservable(offset: Int): Observable<List<Track>> {
        return QobuzControlPoint.purchaseGetUserPurchases(FavouritesType.TRACKS, offset, QobuzUtils.PAGE_SIZE)
                .concatMap {
                    val pageOffset = it.tracks?.offset
                    val items = it.tracks?.items

                    if (pageOffset != null && items != null) {
                        // The next request starts where the server says this page began plus its
                        // length. For example, if a page reports offset 0 with 25 items and a
                        // total of 60, requests follow at 25 and then at 50. The page at 50 ends
                        // the chain, because 50 + 10 = 60 meets the total. An empty page or an
                        // absent total also stops it.
                        val newOffset = pageOffset + items.size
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
