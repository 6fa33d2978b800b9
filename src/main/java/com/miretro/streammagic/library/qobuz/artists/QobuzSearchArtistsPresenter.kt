/*
 * Searches the Qobuz catalogue for artists that match the query. Results come back as a chain of
 * page emissions that ends once the reported total is reached.
 */
package com.miretro.streammagic.library.qobuz.artists

import com.miretro.streammagic.library.qobuz.QobuzUtils
import com.miretro.streammagic.qobuz.QobuzControlPoint
import com.miretro.streammagic.qobuz.model.Artist
import com.miretro.streammagic.qobuz.model.SearchType
import io.reactivex.Observable

class QobuzSearchArtistsPresenter(private val query: String?):
    QobuzArtistsPresenter() {

    // Emits each page in turn, requesting the next one until the total is reached.
    override fun getArtistsObservable(offset: Int): Observable<List<Artist>> {
        return QobuzControlPoint.catalogSearch(
            query = query,
            type = SearchType.ARTISTS,
            offset = offset,
            limit = QobuzUtils.PAGE_SIZE
        ).concatMap {
            val artists = it.artists?.items
            if(artists == null) {
                null
            } else if(artists.isNotEmpty() && (offset + artists.size) < it.artists?.total ?: 0) {
                Observable.just(artists).concatWith(getArtistsObservable(offset + artists.size))
            } else {
                Observable.just(artists)
            }
        }
    }
}
