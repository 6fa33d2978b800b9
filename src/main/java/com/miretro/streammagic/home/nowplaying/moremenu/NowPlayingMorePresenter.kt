/*
 * Builds a "more" menu of actions for the item at the given path. On register it fetches that
 * path's directory from AirableControlPoint and keeps it in the `directory` field. It then adds
 * menu rows from the directory's collection and playlist actions, its album and artist links, and
 * the playback controller's state. The view reports clicks as the row's title resource id, which
 * either opens another screen with a derived path or fetches an action url and shows the returned
 * message. Click handlers read `directory`, so they depend on the fetch having succeeded.
 */
package com.miretro.streammagic.home.nowplaying.moremenu

import com.miretro.streammagic.R
import com.miretro.streammagic.airable.AirableControlPoint
import com.miretro.streammagic.airable.model.Directory
import com.miretro.streammagic.analytics.model.AnalyticsEventType
import com.miretro.streammagic.common.BasePresenter
import com.miretro.streammagic.common.BasePresenterView
import com.miretro.streammagic.library.airable.utils.AirableAnalytics
import com.miretro.streammagic.library.airable.utils.AirableUtils
import com.miretro.streammagic.streammagichome.StreamMagicHome
import com.miretro.streammagic.utils.Log
import io.reactivex.Observable
import io.reactivex.disposables.Disposable

/**
 * A null path is requested as an empty string, but the track details row only acts when the path
 * is non-null.
 */
class NowPlayingMorePresenter constructor(private val path: String?) : BasePresenter<NowPlayingMorePresenter.View>() {

    companion object {
        const val TAG = "NowPlayingMorePresenter"
    }

    interface View : BasePresenterView {

        fun addHeader(directory: Directory?)
        /**
         * The title resource id also identifies the row when it is clicked; titleString carries
         * the server-provided title when the action has one.
         */
        fun addItem(title: Int, titleString: String? = null)
        fun hideEmptyTextView()

        /**
         * Emits the same resource id that was passed to addItem for the clicked row.
         */
        fun onItemClicked(): Observable<Int>
        fun showArtist(path: String)
        fun showAlbum(path: String)
        fun showAddToPlaylist(path: String)
        fun showTrackDetails(path: String)
        fun showAddToPresets()

        fun showLoading(loading: Boolean)
        fun showStatusMessage(message: String?)
        fun showFailedState()
        fun showError()
    }

    /**
     * Written only by the content fetch and cleared on subscribe and on unregister.
     */
    private var directory: Directory? = null

    override fun register(view: View) {
        super.register(view)

        // The fetch must follow super.register, and the click subscription dereferences view with
        // !!, so both depend on the view already being registered.
        addToUnsubscribe(fetchContentDisposable(path))
        addToUnsubscribe(itemClickedDisposable())
    }

    override fun unregister() {
        super.unregister()
        directory = null
    }

    private fun fetchContentDisposable(path: String?): Disposable? {
        Log.d(TAG, "fetchContent path=${path.orEmpty()}")
        // doOnSubscribe clears the old directory before loading, so clicks during the fetch don't
        // act on the previous item's actions.
        return AirableControlPoint.getContent("NowPlayingMorePresenter", path.orEmpty())
            ?.doOnSubscribe { directory = null; view?.showLoading(true) }
            ?.subscribe({ directory ->
                Log.d(TAG, "id=${directory.id} contains=${directory.contains}")
                AirableAnalytics.logSuccessFail("NowPlayingMorePresenter", path, directory)

                // The qualified this is needed because the lambda parameter shadows the field.
                this@NowPlayingMorePresenter.directory = directory
                view?.showLoading(false)
                view?.hideEmptyTextView()

                // Rows are added only on success; on failure the view shows its failed state with
                // no items.
                addItems()
            }, {
                AirableAnalytics.logApiError("NowPlayingMorePresenter", path, it)
                view?.showLoading(false)
                view?.showFailedState()
            })
    }

    /**
     * Unlike the content fetch, this leaves `directory` untouched and only shows the response's
     * message title, or an empty string when the response has none.
     */
    private fun performActionDisposable(path: String?): Disposable? {
        Log.d(TAG, "performAction path=${path.orEmpty()}")

        return AirableControlPoint.getContent("NowPlayingMorePresenter", path.orEmpty())
            ?.doOnSubscribe { view?.showLoading(true) }
            ?.subscribe({ directory ->
                Log.d(TAG, "id=${directory.id} contains=${directory.contains}")
                AirableAnalytics.logSuccessFail("NowPlayingMorePresenter", path, directory)

                view?.showLoading(false)
                view?.showStatusMessage(directory.message?.title.orEmpty())
            }, {
                AirableAnalytics.logApiError("NowPlayingMorePresenter", path, it)
                view?.showLoading(false)
                view?.showError()
            })
    }

    /**
     * Rows appear in this fixed order: header, favourites, playlist, presets, track details,
     * album, artist. Each action row is added only when that action exists.
     */
    private fun addItems() {
        view?.addHeader(directory)

        directory?.actions?.collection?.actions?.also {
            if (it.insert != null) view?.addItem(R.string.qobuz_add_to_favourites, it.insert?.title)
            if (it.remove != null) view?.addItem(R.string.qobuz_remove_from_favourites, it.remove?.title)
        }

        directory?.actions?.playlist?.actions?.also {
            if (it.insert != null) view?.addItem(R.string.qobuz_add_to_playlist, it.insert?.title)
            if (it.delete != null) view?.addItem(R.string.library_delete_playlist, it.delete?.title)
            if (it.remove != null) view?.addItem(R.string.library_remove_from_playlist, it.remove?.title)
        }

        if (StreamMagicHome.playbackController.getPresettable()) view?.addItem(R.string.add_to_presets)

        // The row depends on the controller's stream id, while its click handler depends on this
        // presenter's path.
        if (!StreamMagicHome.playbackController.getAirableStreamId().isBlank()) view?.addItem(R.string.qobuz_track_details)

        if (directory?.album?.url != null) view?.addItem(R.string.library_go_to_album)
        if (directory?.artist?.url != null) view?.addItem(R.string.library_go_to_artist)
    }

    // Clicked items are identified by the string resource of their title
    private fun itemClickedDisposable() = view!!.onItemClicked().subscribe { item ->
        when (item) {
            // These rows exist only when the matching url was non-null, so the stored url is
            // converted to a navigation path.
            R.string.library_go_to_album -> view?.showAlbum(AirableUtils.pathFromUrl(directory?.album?.url))
            R.string.library_go_to_artist -> view?.showArtist(AirableUtils.pathFromUrl(directory?.artist?.url))
            R.string.library_delete_playlist -> deletePlaylist()
            R.string.library_remove_from_playlist -> removeFromPlaylist()
            R.string.qobuz_add_to_favourites -> addToFavourites()
            R.string.qobuz_remove_from_favourites -> removeFromFavourites()
            R.string.qobuz_add_to_playlist -> addToPlaylist()
            R.string.qobuz_track_details -> { if (path != null) view?.showTrackDetails(path) }
            R.string.add_to_presets -> view?.showAddToPresets()
        }
    }

    private fun removeFromPlaylist() {
        AirableAnalytics.logPlayToEvent(AnalyticsEventType.REMOVE_FROM_PLAYLIST, directory)
        // When the action is missing, an empty url is passed on and fetched as it stands.
        performAction(directory?.actions?.playlist?.actions?.remove?.url ?: "")
    }

    private fun deletePlaylist() {
        AirableAnalytics.logPlayToEvent(AnalyticsEventType.DELETE_PLAYLIST, directory)
        performAction(directory?.actions?.playlist?.actions?.delete?.url ?: "")
    }

    private fun addToFavourites() {
        AirableAnalytics.logPlayToEvent(AnalyticsEventType.ADD_TO_FAVOURITES, directory)
        performAction(directory?.actions?.collection?.actions?.insert?.url ?: "")
    }

    private fun removeFromFavourites() {
        AirableAnalytics.logPlayToEvent(AnalyticsEventType.REMOVE_FROM_FAVOURITES, directory)
        performAction(directory?.actions?.collection?.actions?.remove?.url ?: "")
    }

    private fun addToPlaylist() {
        AirableAnalytics.logPlayToEvent(AnalyticsEventType.ADD_TO_PLAYLIST, directory)
        // Adding to a playlist is not fetched here; the insert path goes to the view.
        view?.showAddToPlaylist(AirableUtils.pathFromUrl(directory?.actions?.playlist?.actions?.insert?.url ?: ""))
    }

    private fun performAction(url: String) {
        // Registering the disposable ensures that an action still in flight is disposed on
        // unregister.
        addToUnsubscribe(performActionDisposable(AirableUtils.pathFromUrl(url)))
    }

}
