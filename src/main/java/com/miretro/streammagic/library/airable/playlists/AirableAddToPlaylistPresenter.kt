/*
 * Drives a dialog that adds an item at an Airable path to one of the user's playlists. On register
 * it loads the directory at that path and takes the first SELECT field: its options become the
 * playlist rows and its name becomes the query parameter. Choosing a playlist requests the same
 * path again with that parameter set, and the view shows either the result message or an error. A
 * flag kept across these callbacks lets only one save run at a time.
 */
package com.miretro.streammagic.library.airable.playlists

import com.miretro.streammagic.airable.AirableControlPoint
import com.miretro.streammagic.airable.model.FieldType
import com.miretro.streammagic.airable.model.Option
import com.miretro.streammagic.common.BasePresenter
import com.miretro.streammagic.common.BasePresenterView
import com.miretro.streammagic.library.airable.utils.AirableAnalytics
import com.miretro.streammagic.utils.Log

import io.reactivex.Observable
import io.reactivex.disposables.Disposable

class AirableAddToPlaylistPresenter(val path: String) : BasePresenter<AirableAddToPlaylistPresenter.View>() {

    companion object {
        const val TAG = "AirableAddToPlaylistPresenter"
    }

    /**
     * Set when a save request starts and cleared on its success or error, so taps on other
     * playlists are ignored while one save is in flight.
     */
    private var isSavingPlaylist = false
    /**
     * Query parameter name taken from the SELECT field; it stays null until the content fetch
     * succeeds.
     */
    private var paramName: String? = null

    override fun register(view: View) {
        Log.d(TAG, "register path=$path")
        super.register(view)
        // Reset so that a view registered again after an unfinished save can still select a
        // playlist.
        isSavingPlaylist = false
        view.clear()
        view.run {
            addToUnsubscribe(onCreatePlaylistSelected().subscribe { showCreatePlaylist(path) })
            addToUnsubscribe(playlistSelectedDisposable())
            addToUnsubscribe(fetchContentDisposable(path))
        }
    }

    /**
     * Each selected option starts a save only if none is running; a missing option value, or a
     * parameter name not yet loaded, becomes an empty string.
     */
    private fun playlistSelectedDisposable() =
        getView()!!.onPlaylistSelected()
            .subscribe { playlist ->
                if (!isSavingPlaylist) {
                    isSavingPlaylist = true
                    addToUnsubscribe(addToPlaylistDisposable(playlist.value ?: "", paramName ?: ""))
                }
            }

    private fun fetchContentDisposable(path: String?): Disposable? {
        Log.d(TAG, "fetchContent path=${path ?: ""}")
        return AirableControlPoint.getContent(TAG, path ?: "")
            ?.doOnSubscribe {
                getView()?.showLoading(true)
                getView()?.showEmpty(false)
            }
            ?.subscribe({ directory ->
                Log.d(TAG, "id=${directory.id} contains=${directory.contains} ${directory.content?.pagination} ${directory.message}")
                AirableAnalytics.logSuccessFail(TAG, path, directory)
                getView()?.addCreateItem()
                // The first field whose type is SELECT holds the playlists, and its options are
                // added after the create row.
                val field = directory.fields?.first { it.type == FieldType.SELECT }
                field?.let {
                    paramName = it.name ?: ""
                    field.options?.let { options ->
                        getView()?.addItems(options)
                    }
                }
                getView()?.showLoading(false)
                val playlists = field?.options
                // The empty state shows when there is no SELECT field or that field has no
                // options.
                val isEmpty = playlists.isNullOrEmpty()
                getView()?.showEmpty(isEmpty)
            }, {
                // A failed fetch hides the spinner and shows the empty state without adding the
                // create row.
                AirableAnalytics.logApiError(TAG, path, it)
                getView()?.showLoading(false)
                getView()?.showEmpty(true)
            })
    }

    private fun addToPlaylistDisposable(playlistId: String, paramName: String): Disposable? {
        // Example: path "p", parameter "playlist" and id "42" give "p?playlist=42".
        val updatedPath = "$path?$paramName=$playlistId"
        Log.d(TAG, "addToPlaylist $updatedPath")

        return AirableControlPoint.getContent(TAG, updatedPath)
            ?.doOnSubscribe { getView()?.showLoading(true) }
            ?.subscribe({ directory ->
                AirableAnalytics.logSuccessFail(TAG, path, directory)
                Log.d(TAG, "id=${directory.id} contains=${directory.contains} message=${directory.message}")
                isSavingPlaylist = false
                getView()?.showLoading(false)
                getView()?.showStatusAndDismiss(directory.message?.title ?: "")
            }, {
                AirableAnalytics.logApiError(TAG, path, it)
                isSavingPlaylist = false
                getView()?.showLoading(false)
                getView()?.showError()
            })
    }

    interface View : BasePresenterView {
        fun clear()
        fun showCreatePlaylist(path: String)
        fun showLoading(show: Boolean)
        fun showEmpty(show: Boolean)
        fun addItems(options: List<Option>)
        fun addCreateItem()
        fun onCreatePlaylistSelected(): Observable<Unit>
        fun onPlaylistSelected(): Observable<Option>
        fun showStatusAndDismiss(message: String)
        fun showError()
    }
}
