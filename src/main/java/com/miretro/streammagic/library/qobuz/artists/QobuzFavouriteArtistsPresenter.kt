/*
 * Keeps every favourite artist in memory and publishes the whole sorted list as one emission. On
 * register it starts loading page by page. It also subscribes to the view's sort-change and
 * removal streams. A sort change clears the view and re-adds the list in the new order. A removal
 * only drops the artist from the in-memory list.
 */
package com.miretro.streammagic.library.qobuz.artists

import com.miretro.streammagic.library.qobuz.QobuzUtils
import com.miretro.streammagic.library.sortby.SortOrders
import com.miretro.streammagic.qobuz.QobuzControlPoint
import com.miretro.streammagic.qobuz.model.Artist
import com.miretro.streammagic.qobuz.model.FavouritesType
import com.miretro.streammagic.tidal.model.SortOrder
import com.miretro.streammagic.tidal.model.SortOrderDirection
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import io.reactivex.subjects.PublishSubject

class QobuzFavouriteArtistsPresenter: QobuzArtistsPresenter() {

    interface View: QobuzArtistsPresenter.View {
        fun onOrderChanged(): Observable<Unit>
        fun artistRemovedObservable(): Observable<Artist>
    }

    private val artistsPublishSubject = PublishSubject.create<List<Artist>>()

    private val artistsList = mutableListOf<Artist>()

    /**
     * The registered view must implement this class's View, because the later `view as View?`
     * casts fail for any other non-null view.
     */
    override fun register(view: QobuzArtistsPresenter.View) {
        super.register(view)
        getAllArtists()
        addToUnsubscribe(orderChangedDisposable())
        addToUnsubscribe(artistRemovedDisposable())
    }

    override fun repopulate() {
        // With an empty list nothing happens, so the view is not cleared.
        if(artistsList.size > 0) {
            view?.clear()
            addArtists(sortedArtistList())
        }
    }

    /**
     * The offset is ignored: every caller gets the same subject, and the full list arrives through
     * it.
     */
    override fun getArtistsObservable(offset: Int): Observable<List<Artist>> {
        return artistsPublishSubject
    }

    private fun getAllArtists() {
        artistsList.clear()
        addToUnsubscribe(getSomeArtistsDisposable(0))
    }

    // Loads favourites page by page; the sorted list is published once all pages are in.
    private fun getSomeArtistsDisposable(offset: Int): Disposable {
        return QobuzControlPoint.favoriteGetUserFavorites(
            type = FavouritesType.ARTISTS,
            offset = offset,
            limit = QobuzUtils.PAGE_SIZE
        )
            .subscribe({
                val artists = it.artists?.items
                if(artists != null) {
                    artistsList.addAll(artists)
                    val newOffSet = offset + artists.size
                    // For example, with a total of 120 and 50-item pages, offsets 0 and 50 ask for
                    // more; at offset 100 a 20-item page gives 120 >= 120, so the list is
                    // published. A null total counts as 0, so the first non-null page ends
                    // loading.
                    if(artists.isEmpty() || newOffSet >= it.artists?.total ?: 0) {
                        artistsPublishSubject.onNext(sortedArtistList())
                    } else {
                        addToUnsubscribe(getSomeArtistsDisposable(offset + artists.size))
                    }
                }
            }, {
                // On failure, the artists loaded so far are still published in sorted order.
                handleQobuzException(it)
                artistsPublishSubject.onNext(sortedArtistList())
            })
    }

    private fun orderChangedDisposable(): Disposable? {
        return (view as View?)?.onOrderChanged()?.subscribe {
            repopulate()
        }
    }

    /**
     * Ascending NAME sorts by name and descending NAME reverses it. For any other order, ascending
     * keeps load order and descending reverses it.
     */
    private fun sortedArtistList(): List<Artist> {
        return if(SortOrders.qobuzArtists.direction == SortOrderDirection.ASCENDING) {
            when(SortOrders.qobuzArtists.order) {
                SortOrder.NAME -> artistsList.sortedBy { it.name }
                else -> artistsList
            }
        } else {
            when(SortOrders.qobuzArtists.order) {
                SortOrder.NAME -> artistsList.sortedByDescending { it.name }
                else -> artistsList.reversed()
            }
        }
    }

    private fun artistRemovedDisposable(): Disposable? {
        return (view as View?)?.artistRemovedObservable()?.subscribe {
            // remove drops only the first element equal to the given artist.
            artistsList.remove(it)
        }
    }
}
