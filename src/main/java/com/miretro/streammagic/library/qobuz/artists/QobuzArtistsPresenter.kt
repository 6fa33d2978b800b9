/*
 * Loads Qobuz artists from an observable that each subclass provides, caches them, and shows them
 * as list or grid items according to the stored view type. Each register clears the view and
 * starts a new load, while repopulate redraws from the cache without fetching again.
 */
package com.miretro.streammagic.library.qobuz.artists

import com.miretro.streammagic.library.common.LibraryBasePresenter
import com.miretro.streammagic.library.common.LibraryGridPresenter
import com.miretro.streammagic.library.viewtype.ViewType
import com.miretro.streammagic.library.viewtype.ViewTypeStorage
import com.miretro.streammagic.qobuz.model.Artist

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

abstract class QobuzArtistsPresenter : LibraryBasePresenter<QobuzArtistsPresenter.View>() {

    interface View : LibraryGridPresenter.View {
        fun onArtistInteractionButtonClicked(): Observable<Artist>
        fun onArtistSelected(): Observable<Artist>

        fun addArtists(artists: List<Artist>?)
        fun addArtistsGridView(artists: List<Artist>?)
        fun showArtist(artist: Artist)

        fun clear()
    }

    /**
     * Holds every artist received by the current load, so repopulate can redraw whenever the view
     * asks for it.
     */
    private val artistsList = ArrayList<Artist>()

    override fun register(view: View) {
        super.register(view)

        view.clear()
        addToUnsubscribe(getArtistsDisposable())
        addToUnsubscribe(view.onArtistInteractionButtonClicked().subscribe {
            view.showQobuzPlayTo(it)
        })
        addToUnsubscribe(view.onArtistSelected().subscribe {
            view.showArtist(it)
        })
        addToUnsubscribe(view.onRepopulate().subscribe {
            repopulate()
        })
    }

    open fun repopulate() {
        view?.clear()
        addArtists(artistsList)
    }

    protected fun addArtists(artists: List<Artist>) {
        if (ViewTypeStorage.type == ViewType.LIST) {
            view?.addArtists(artists)
        } else {
            view?.addArtistsGridView(artists)
        }
    }

    private fun getArtistsDisposable(): Disposable {
        artistsList.clear()
        // Total number of artists received so far
        var count = 0

        // The work runs on the io scheduler and results arrive on the main thread, where the view
        // is updated. The observable may emit several lists, and each one is appended in turn.
        return getArtistsObservable(0)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe { view.showLoading(true) }
            .subscribe({
                count += it.size
                view.showLoading(false)
                // count builds up across emissions, so with lists of 20 and then 0 artists the
                // empty state stays hidden after the second list.
                view.showEmpty(count == 0)
                addArtists(it)
                artistsList.addAll(it)
            }, {
                // On error, the empty state appears only if no artist has arrived yet.
                view.showEmpty(count == 0)
                handleQobuzException(it)
            })
    }

    abstract fun getArtistsObservable(offset: Int): Observable<List<Artist>>
}
