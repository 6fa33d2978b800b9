/*
 * Loads every page of a subclass-defined album source once and caches it, then fills the view as a
 * list or a grid. On the first register it clears the view and starts the fetch, and it wires the
 * view's selection, interaction and repopulate streams on every register. Each page is drawn as it
 * arrives and appended to albumsList, so repopulate can redraw from memory after a view-type
 * change without a new request.
 */
package com.miretro.streammagic.library.qobuz.albums

import com.miretro.streammagic.library.common.LibraryBasePresenter
import com.miretro.streammagic.library.common.LibraryGridPresenter
import com.miretro.streammagic.library.viewtype.ViewType
import com.miretro.streammagic.library.viewtype.ViewTypeStorage
import com.miretro.streammagic.qobuz.model.QobuzAlbum
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

abstract class QobuzAlbumsPresenter : LibraryBasePresenter<QobuzAlbumsPresenter.View>() {

    /**
     * Set only in the fetch's completion callback, so a fetch that errors or is stopped before it
     * completes is started again on the next register.
     */
    private var albumsListFetched = false
    private val albumsList = ArrayList<QobuzAlbum>()

    override fun register(view: View) {
        super.register(view)
        // Later registers skip the request, and with it the clear and the loading state.
        if (!albumsListFetched) {
            view.clear()
            addToUnsubscribe(albumsDisposable)
        }
        addToUnsubscribe(view.onAlbumInteractionButtonClicked().subscribe { album -> view.showQobuzPlayTo(album) })
        addToUnsubscribe(view.onAlbumSelected().subscribe { album -> view.showAlbum(album) })
        addToUnsubscribe(view.onRepopulate().subscribe { repopulate() })
    }

    /**
     * Redraws from the cached pages, using whichever layout ViewTypeStorage holds at the moment.
     */
    private fun repopulate() {
        view?.clear()
        addAlbums(albumsList)
    }

    private fun addAlbums(albums: List<QobuzAlbum>?) {
        if (ViewTypeStorage.type == ViewType.LIST) {
            view?.addAlbums(albums)
        } else {
            view?.addAlbumsGridView(albums)
        }
    }

    /**
     * A getter, not a stored value: every read clears the cache and starts a new request from
     * offset 0.
     */
    private val albumsDisposable: Disposable
        get() {
            albumsList.clear()
            // Running total across pages, so the empty state reflects everything received so far;
            // for example, pages of 0 and then 0 items keep it empty, while 50 then 0 does not.
            var counter = 0
            return getAlbumsObservable(0)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnSubscribe { view.showLoading(true) }
                    .subscribe(
                            { albums ->
                                counter += albums.size
                                view.showLoading(false)
                                view.showEmpty(counter == 0)
                                addAlbums(albums)
                                albumsList.addAll(albums)
                            },
                            { throwable ->
                                view.showEmpty(counter == 0)
                                handleQobuzException(throwable)
                            },
                            {
                                // Marked fetched only once every page has arrived.
                                albumsListFetched = true
                            })
        }

    /**
     * Must emit one list per page and complete after the last one, because completion is what
     * marks the list as fetched.
     */
    abstract fun getAlbumsObservable(offset: Int): Observable<List<QobuzAlbum>>

    interface View : LibraryGridPresenter.View {
        fun addAlbums(albums: List<QobuzAlbum>?)
        fun addAlbumsGridView(albums: List<QobuzAlbum>?)
        fun clear()
        fun onAlbumSelected(): Observable<QobuzAlbum>
        fun showAlbum(album: QobuzAlbum)
        fun onAlbumInteractionButtonClicked(): Observable<QobuzAlbum>
    }
}
