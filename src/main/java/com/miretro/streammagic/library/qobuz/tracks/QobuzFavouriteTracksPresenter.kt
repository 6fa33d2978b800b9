/*
 * Streams all of the user's favourite tracks, one list per page, by requesting a page and then
 * recursively appending the request for the following page while more remain.
 */
package com.miretro.streammagic.library.qobuz.tracks

import com.miretro.streammagic.library.qobuz.QobuzUtils
import com.miretro.streammagic.qobuz.QobuzControlPoint
import com.miretro.streammagic.qobuz.model.FavouritesType
import com.miretro.streammagic.qobuz.model.Track
import io.reactivex.Observable

class QobuzFavouriteTracksPresenter : QobuzTracksPresenter() {

    override fun getTracksObservable(offset: Int): Observable<List<Track>> {
        return QobuzControlPoint.favoriteGetUserFavorites(FavouritesType.TRACKS, offset, QobuzUtils.PAGE_SIZE)
                .concatMap {
                    val pageOffset = it.tracks?.offset
                    val items = it.tracks?.items

                    if (pageOffset != null && items != null) {
                        // The next offset is taken from the offset the server reports for this
                        // page, not from the one requested. For example, a reported offset of 100
                        // with 40 items gives 140; if the total is 140 or less, or the page is
                        // empty, no further request is made. An absent total is read as 0, which
                        // ends the chain after one page.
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
