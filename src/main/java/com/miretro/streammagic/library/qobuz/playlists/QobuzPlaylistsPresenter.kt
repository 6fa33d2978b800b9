package com.miretro.streammagic.library.qobuz.playlists

import com.miretro.streammagic.library.common.LibraryBasePresenter
import com.miretro.streammagic.library.common.LibraryGridPresenter
import com.miretro.streammagic.library.qobuz.QobuzUtils
import com.miretro.streammagic.library.viewtype.ViewType
import com.miretro.streammagic.library.viewtype.ViewTypeStorage
import com.miretro.streammagic.qobuz.QobuzControlPoint
import com.miretro.streammagic.qobuz.model.Playlist
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

/**
 * Presenter for the Qobuz Playlists fragment
 */
abstract class QobuzPlaylistsPresenter : LibraryBasePresenter<QobuzPlaylistsPresenter.View>() {

    /**
     * List to hold offline copies. Needed for line/grid toggling
     */
    private val playlistsList = mutableListOf<Playlist>()

    /**
     * Our presenter view class
     */
    interface View : LibraryGridPresenter.View {

        /**
         * Clear screen
         */
        fun clear()

        /**
         * Display playlists
         */
        fun addPlaylists(playlists : List<Playlist>?)

        /**
         * Display playlists gridview
         */
        fun addPlaylistsGridView(playlists : List<Playlist>?)

        /**
         * Update selected playlist with additional metadata
         */
        fun updatePlaylist(playlist: Playlist)

        /**
         * Called when a playlist is selected
         *
         * @return Observable callback with Playlist parameter
         */
        fun onPlaylistSelected(): Observable<Playlist>

        /**
         * Show tracks in clicked playlist
         */
        fun showPlaylist(playlist: Playlist)

        /**
         * Update the selected playlist with details
         *
         * @return Observable callback with Playlist parameter
         */
        fun onPlaylistUpdateRequired(): Observable<Playlist>

        /**
         * On run context menu button clicked
         *
         * @return Observable callback with Playlist parameter
         */
        fun onInteractionButtonClicked(): Observable<Playlist>
    }

    /**
     * Subscribes to the playlist load and every view event; all subscriptions go through
     * addToUnsubscribe so they are released together with the presenter.
     */
    override fun register(view: View) {
        super.register(view)

        // Clears anything left from an earlier registration before the fresh load starts adding
        // pages.
        view.clear()

        // Load the Playlists
        addToUnsubscribe(getPlaylistsDisposable())

        // Context menu item selected
        addToUnsubscribe(view.onInteractionButtonClicked()
                .subscribe({ playlist ->
                    view.showQobuzPlayTo(playlist)
                }))

        // Playlist selected
        addToUnsubscribe(view.onPlaylistSelected()
                .subscribe({ playlist ->
                    // Show the selected playlist
                    view.showPlaylist(playlist)
                }))

        // Update the selected playlist with its full metadata
        addToUnsubscribe(view.onPlaylistUpdateRequired()
                .subscribe({ playlist ->
                    addToUnsubscribe(playlistGetDisposable(playlist.id))
                }))

        // A repopulate redraws from the in-memory copy instead of fetching again, so toggling
        // between list and grid makes no network call.
        addToUnsubscribe(view.onRepopulate()
                .subscribe({
                    repopulate()
                }))
    }

    private fun repopulate()
    {
        // Clear and re-add the in-memory copy
        view?.clear()
        // Redraws every page loaded so far in one call, in the layout ViewTypeStorage currently
        // selects.
        addPlaylists(playlistsList)
    }

    private fun addPlaylists(playlists: List<Playlist>) {
        // The layout is read on every call, so a change of view type takes effect on the next page
        // or repopulate.
        if(ViewTypeStorage.type == ViewType.LIST)
        {
            view?.addPlaylists(playlists)
        }
        else
        {
            view?.addPlaylistsGridView(playlists)
        }
    }

    /**
     * Grab playlist details
     *
     * @param playlistId Id of the selected playlist
     */
    private fun playlistGetDisposable(playlistId: Int?) : Disposable
            = QobuzControlPoint.playlistGet(playlistId, 0, QobuzUtils.PAGE_SIZE)
            .subscribe({ playlist ->
                view!!.updatePlaylist(playlist)
            },
            { e ->
                handleQobuzException(e)
            })

    /**
     * Returns an Observable for the list of Playlists
     */
    abstract fun getPlaylistsObservable(offset: Int): Observable<List<Playlist>>

    /**
     * Show the Playlists
     */
    private fun getPlaylistsDisposable() : Disposable {

        // Running total across all pages; the empty state is shown only while no page has brought
        // any playlist. For example, pages of 0 and then 3 items flip showEmpty from true to
        // false.
        var count = 0

        // Clear Playlists
        playlistsList.clear()

        // The observable may emit several pages, and each one is drawn and appended to
        // playlistsList as it arrives on the main thread.
        return getPlaylistsObservable(0)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe { view!!.showLoading(true) }
                .subscribe({ playlists ->
                    // Count
                    count += playlists.count()

                    // Loading is hidden on the first page, even if more pages are still to come.
                    view!!.showLoading(false)
                    view!!.showEmpty(count == 0)

                    // Add Playlists
                    addPlaylists(playlists)

                    // Add to In-memory copy
                    playlistsList.addAll(playlists)
                },
                { e ->
                    view!!.showEmpty(count == 0)

                    // On error, pages already shown stay on screen; only the empty state reflects
                    // whether anything arrived.
                    handleQobuzException(e)
                })
    }
}
