/*
 * Fetches artists similar to one artist, one page per request. Pages are chained until the total
 * reported in the response is reached. A null artist passes a null id to the request.
 */
package com.miretro.streammagic.library.qobuz.artists

import com.miretro.streammagic.library.qobuz.QobuzUtils
import com.miretro.streammagic.qobuz.QobuzControlPoint
import com.miretro.streammagic.qobuz.model.Artist
import io.reactivex.Observable

class QobuzSimilarArtistsPresenter(val artist: Artist?): QobuzArtistsPresenter() {

    // Paging continues from the offset reported in the response.
    override fun getArtistsObservable(offset: Int): Observable<List<Artist>> {
        return QobuzControlPoint.artistGetSimilar(
            artistId = artist?.id,
            offset = offset,
            limit = QobuzUtils.PAGE_SIZE
        ).concatMap {
            val responseOffset = it.artist?.offset
            val artists = it.artist?.items
            if(responseOffset == null || artists == null) {
                null
            } else if(artists.isNotEmpty() &&
                      (responseOffset + artists.size) < it.artist?.total ?: 0) {
                Observable.just(artists).concatWith(getArtistsObservable(responseOffset + artists.size))
            } else {
                Observable.just(artists)
            }
        }
    }
}
