/*
 * Shows the user's favourite Qobuz artists and adds a sort-by menu. It turns two UI events into
 * streams that its presenter subscribes to. A sort-order change pushes a Unit through one subject.
 * A removed artist, once the base class has handled it, is pushed through the other. The presenter
 * reaches both subjects through onOrderChanged and artistRemovedObservable.
 */
package com.miretro.streammagic.library.qobuz.artists

import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import com.miretro.streammagic.R
import com.miretro.streammagic.library.qobuz.sortby.QobuzFavoriteArtistsSortByFragment
import com.miretro.streammagic.library.sortby.ISortOrderListener
import com.miretro.streammagic.qobuz.model.Artist
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

class QobuzFavouriteArtistsFragment: QobuzArtistsFragment(), ISortOrderListener, QobuzFavouriteArtistsPresenter.View {

    /**
     * A PublishSubject sends only to current subscribers, so events raised before the presenter
     * subscribes are lost.
     */
    private val sortOrderChangedPublishSubject = PublishSubject.create<Unit>()
    private val artistRemovedPublishSubject = PublishSubject.create<Artist>()

    override fun getPresenter(): QobuzArtistsPresenter {
        return QobuzFavouriteArtistsPresenter()
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        inflater.inflate(R.menu.sort_by_menu, menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.sort_by -> {
                // The dialog is added to childFragmentManager under this tag.
                QobuzFavoriteArtistsSortByFragment().show(childFragmentManager, "QOBUZ_ARTIST_SORT_BY")
                return true
            }
        }
        // Any item other than sort_by is left to the base class.
        return super.onOptionsItemSelected(item)
    }

    override fun onSortOrderChanged() {
        sortOrderChangedPublishSubject.onNext(Unit)
    }

    override fun onArtistRemoved(artist: Artist?) {
        super.onArtistRemoved(artist)
        // A null artist is still handled by the base class but is never sent to the presenter.
        artist?.let { artistRemovedPublishSubject.onNext(it) }
    }

    override fun onOrderChanged(): Observable<Unit> {
        return sortOrderChangedPublishSubject
    }

    override fun artistRemovedObservable(): Observable<Artist> {
        return artistRemovedPublishSubject
    }
}
