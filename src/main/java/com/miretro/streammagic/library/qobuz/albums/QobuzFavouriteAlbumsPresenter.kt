/*
 * Fetches the user's favourite albums page by page, chaining each next request after the current
 * page.
 */
package com.miretro.streammagic.library.qobuz.albums

import com.miretro.streammagic.library.qobuz.QobuzUtils
import com.miretro.streammagic.qobuz.QobuzControlPoint
import com.miretro.streammagic.qobuz.model.FavouritesType
import com.miretro.streammagic.qobuz.model.QobuzAlbum
import io.reactivex.Observable

/**
 * Unlike the artist presenter, it computes the next offset from the offset the response reports,
 * not from the offset it requested.
 */
class QobuzFavouriteAlbumsPresenter : QobuzAlbumsPresenter() {

    // Requests further pages, starting from the offset reported by the response, until the total has been reached
    override fun getAlbumsObservable(offset: Int): Observable<List<QobuzAlbum>> =
        QobuzControlPoint.favoriteGetUserFavorites(FavouritesType.ALBUMS, offset, QobuzUtils.PAGE_SIZE)
            .concatMap { favouritesResult ->
                favouritesResult.albums?.offset?.let { albumsOffset ->
                    favouritesResult.albums?.items?.let { items ->
                        if (items.isEmpty() ||
                            items.size + albumsOffset >= (favouritesResult.albums?.total ?: 0)) {
                            // Ends on an empty page or when the reported offset plus this page
                            // reaches the total; for example, offset 40 with 10 items against a
                            // total of 50 stops here.
                            Observable.just(items)
                        } else {
                            // For example, a reported offset of 0 with 25 items against a total of
                            // 60 requests offset 25 next.
                            Observable.just(items)
                                .concatWith(getAlbumsObservable(albumsOffset + items.size))
                        }
                    }
                }
            }
}
