/*
 * Loads the user's purchased albums page by page from QobuzControlPoint, always asking for the
 * ALBUMS purchase type. Each response's album items are emitted as one list, and the next page is
 * chained through a recursive call to getAlbumsObservable until the reported total is reached.
 */
package com.miretro.streammagic.library.qobuz.albums

import com.miretro.streammagic.library.qobuz.QobuzUtils
import com.miretro.streammagic.qobuz.QobuzControlPoint
import com.miretro.streammagic.qobuz.model.FavouritesType
import com.miretro.streammagic.qobuz.model.QobuzAlbum

import io.reactivex.Observable

class QobuzPurchasesAlbumsPresenter() : QobuzAlbumsPresenter() {

    override fun getAlbumsObservable(offset: Int): Observable<List<QobuzAlbum>> {

        return QobuzControlPoint.purchaseGetUserPurchases(FavouritesType.ALBUMS, offset, QobuzUtils.PAGE_SIZE)
            .concatMap { purchaseUserResponse ->
                val nextOffset = purchaseUserResponse.albums?.offset
                if (nextOffset != null) {
                    val items = purchaseUserResponse.albums?.items
                    if (items != null) {
                        // Paging stops on an empty page or once the response offset plus the page
                        // size reaches the total, where a null total counts as 0. For example,
                        // offset 40 with 10 items and total 50 stops, while total 60 asks for
                        // offset 50.
                        return@concatMap if (items.isEmpty() ||
                            nextOffset + items.size >= purchaseUserResponse.albums?.total ?: 0) {
                            Observable.just(items)
                        } else {
                            Observable.just(items).concatWith(
                                getAlbumsObservable(
                                    nextOffset + items.size
                                )
                            )
                        }
                    }
                }
                return@concatMap null
            }
    }
}
