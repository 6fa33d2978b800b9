/*
 * Pages through the featured albums of one type from QobuzControlPoint and emits each page as a
 * list of albums. getAlbumsObservable requests one page, then calls itself with the next offset
 * until the reported total is reached, so one subscription yields every page in order. A null
 * featuredAlbumType is passed through unchanged.
 */
package com.miretro.streammagic.library.qobuz.albums

import com.miretro.streammagic.library.qobuz.QobuzUtils
import com.miretro.streammagic.qobuz.QobuzControlPoint
import com.miretro.streammagic.qobuz.model.FeaturedAlbumType
import com.miretro.streammagic.qobuz.model.QobuzAlbum

import io.reactivex.Observable

class QobuzFeaturedAlbumsPresenter(private val featuredAlbumType: FeaturedAlbumType?) : QobuzAlbumsPresenter() {

    override fun getAlbumsObservable(offset: Int): Observable<List<QobuzAlbum>> {

        // concatMap keeps pages in request order. For example, if offset 0 returns 20 items with
        // total 45, the next request starts at 20, then at 40, and a 5-item page gives 45 >= 45
        // and stops.
        return QobuzControlPoint.albumGetFeatured(featuredAlbumType, offset, QobuzUtils.PAGE_SIZE)
            .concatMap { albumSearchResponse ->
                val nextOffset = albumSearchResponse.albums?.offset
                // The next offset comes from the offset the response reports, not from the offset
                // argument.
                if (nextOffset != null) {
                    val items = albumSearchResponse.albums?.items
                    if (items != null) {
                        // Elvis binds tighter than >=, so a missing total counts as 0 and ends
                        // paging. An empty page also stops the recursion, so a short total cannot
                        // cause endless requests.
                        return@concatMap if (items.isEmpty() ||
                            nextOffset + items.size >= albumSearchResponse.albums?.total ?: 0) {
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
