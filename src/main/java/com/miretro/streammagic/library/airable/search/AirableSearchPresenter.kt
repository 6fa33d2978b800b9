/*
 * Runs a search over an Airable source and drives the search screen. When registered, the
 * presenter subscribes to the view's event streams and sends each non-blank query to
 * AirableControlPoint against searchPath. Each result directory that has entries is drawn as its
 * own section. Clicked items are routed by content type, either to a navigation screen or to
 * immediate playback. Clicked titles and picked history entries are saved under the "Library"
 * history key. Blank queries and clearing the history redraw either the history list or the empty
 * state from that repository.
 */
package com.miretro.streammagic.library.airable.search

import com.miretro.streammagic.R
import com.miretro.streammagic.airable.AirableControlPoint
import com.miretro.streammagic.airable.model.Directory
import com.miretro.streammagic.common.BasePresenterView
import com.miretro.streammagic.library.airable.common.AirableBasePresenter
import com.miretro.streammagic.library.airable.model.AirableId
import com.miretro.streammagic.library.airable.model.ContentType
import com.miretro.streammagic.library.airable.model.ParentChildDirectory
import com.miretro.streammagic.library.airable.search.history.SearchHistoryRepository
import com.miretro.streammagic.library.airable.utils.AirableAnalytics
import com.miretro.streammagic.library.common.LibraryBasePresenter
import com.miretro.streammagic.utils.Log
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import java.net.MalformedURLException
import java.net.URL

/*
 *  Airable search presenter - handles the interactions from the search view
 */

class AirableSearchPresenter<V : BasePresenterView>(private val searchPath: String, private val serviceName: String) : AirableBasePresenter<V>() {
    /**
     * Set in register from the generic view; every later use goes through safe calls.
     */
    private var view: View? = null
    /**
     * Holds the latest search subscription, so the next query can dispose it before starting
     * another.
     */
    private var currentSearch: Disposable? = null

    override fun register(view: V) {
        super.register(view)

        this.view = view as View?

        this.view?.setToolbarTitle(R.string.misc_search)

        // Each helper returns null if the view has no view or supplies no observable.
        addToUnsubscribe(viewAllDisposable())
        addToUnsubscribe(onSearchDisposable())
        addToUnsubscribe(directoryClickedDisposable())
        addToUnsubscribe(onInteractionDisposable())
        // These two helpers add their own subscriptions through run, so register does not wrap
        // them.
        monitorHistoryClicks()
        monitorClearClicks()
    }

    private fun onInteractionDisposable() = view?.onInteraction()?.subscribe {
        view?.closeKeyboard()
        // The interacted item is wrapped with a null parent before showPlayTo is called.
        showPlayTo(ParentChildDirectory(null, it))
    }

    private fun directoryClickedDisposable() = view?.onDirectoryItemClick()?.subscribe {
        // Keeps only the URL path, dropping host and query; a click on an unparseable url is
        // logged and ignored.
        val path = try {
            URL(it.url).path ?: ""
        } catch (e: MalformedURLException) {
            Log.d(TAG, "CLICK (Directory) ignored, invalid url ${it.url}")
            return@subscribe
        }
        // A click is recorded in history only if it has a title, and only after its url has
        // parsed.
        it.title?.let { title -> SearchHistoryRepository.add("Library", title) }

        Log.d(TAG, "CLICK (Directory) ${it.title} ${it.url} $path ${it.id} ${it.contains} ")
        val contentType = AirableId.fromList(it.id).contentType
        when (contentType) {
            ContentType.PLAYLIST -> view?.showPlaylist(path)
            ContentType.ALBUM -> view?.showAlbum(path)
            ContentType.PODCAST -> view?.showAlbum(path)
            ContentType.ARTIST -> view?.showArtist(path)
            ContentType.TRACK,
            ContentType.EPISODE,
            ContentType.MIX -> airablePlayNow(it)
            else -> view?.showDirectory(path)
        }
    }

    private fun onSearchDisposable() = view?.onSearch()?.subscribe { query ->
        currentSearch?.dispose()
        // Null or blank input stops loading, clears the results, and shows history if there is
        // any, otherwise the empty state.
        if (query.isNullOrBlank()) {
            view?.showLoading(false)
            view?.clearView()
            showEmptyOrHistory(true)
        } else {
            currentSearch = searchDisposable(query)
            addToUnsubscribe(currentSearch)
        }
    }

    private fun showEmptyOrHistory(show: Boolean) {
        if (show) {
            val searches = SearchHistoryRepository.searches("Library")
            // A null history list counts as zero searches.
            val hasSearches = (searches?.size ?: 0) > 0
            view?.updateHistory(searches)
            view?.showHistory(hasSearches)
            view?.showEmpty(!hasSearches)
        } else {
            view?.showHistory(false)
            view?.showEmpty(false)
        }
    }

    /**
     * Every non-blank query starts a new request and each one is added to the unsubscribe list;
     * the caller disposes the earlier search first, so an older result cannot clear the view
     * and redraw its sections.
     */
    private fun searchDisposable(query: CharSequence) = AirableControlPoint.search(path = searchPath, query = query.toString())?.doOnSubscribe {
        // History and the empty state are hidden as soon as the request is subscribed, before any
        // results arrive.
        showEmptyOrHistory(false)
        view?.showLoading(true)
    }?.subscribe({ result ->
        Log.d(TAG, "RESULTS")
        AirableAnalytics.logSuccessFail(TAG, searchPath, result)
        showEmptyOrHistory(false)
        view?.showLoading(false)
        view?.clearView()
        // Adds up entry counts across all directories, while adding a section only for directories
        // that have entries. For example, directories with 2, 0 and 5 entries give two sections
        // and a count of 7. Null content gives 0.
        val count = result.content?.entries?.fold(0) { sum, directory ->
            Log.d(TAG, "${directory.id} ${directory.contains}")

            // SEARCH_LIMIT caps only how many entries are logged per directory; every section
            // still gets all of its entries.
            directory.content?.entries?.take(SEARCH_LIMIT)?.forEach {
                Log.d(TAG, "${it.id} ${it.title}")
            }

            val entries = directory.content?.entries?.size ?: 0
            if (entries > 0) {
                view?.addSection(directory)
            }

            sum + entries
        } ?: 0
        if (count == 0) {
            view?.showNoSearchResults(query.toString())
        } else {
            // A trailing blank item is appended only when at least one entry was shown.
            view?.addBlankItem()
        }
    }, { error ->
        Log.logThrowable(TAG, "search", error)
        AirableAnalytics.logApiError(TAG, searchPath, error)
        // On failure the view is cleared and shows both the no-results message and the error.
        showEmptyOrHistory(false)
        view?.showLoading(false)
        view?.clearView()
        view?.showNoSearchResults(query.toString())
        view?.showError()
    })

    private fun viewAllDisposable() = view?.onViewAll()?.subscribe {
        val file = try {
            URL(it.url).file
        } catch (e: MalformedURLException) {
            Log.d(TAG, "CLICK (View all) ignored, invalid url ${it.url}")
            return@subscribe
        }
        view?.viewAll(file)
    }

    private fun monitorHistoryClicks() = view?.onSearchHistoryClicks()?.subscribe {
        view?.updateSearchText(it)
        // Picking a history entry fills the search field and adds the entry to history again.
        SearchHistoryRepository.add("Library", it)
    }.run { addToUnsubscribe(this) }

    private fun monitorClearClicks() = view?.onClearHistoryClicks()?.subscribe {
        // Removes only the "Library" history, then redraws history or the empty state from the
        // repository.
        SearchHistoryRepository.removeAll("Library")
        showEmptyOrHistory(true)
    }.run { addToUnsubscribe(this) }

    companion object {
        const val TAG = "AirableSearchPresenter"

        private const val SEARCH_LIMIT = 3
    }

    /**
     * Streams returned by the on methods feed the presenter's subscriptions; the other methods are
     * render commands the presenter calls.
     */
    interface View : LibraryBasePresenter.View {
        fun onSearch(): Observable<CharSequence>?

        fun addBlankItem()
        fun showDirectory(path: String)
        fun viewAll(path: String)
        fun showNoSearchResults(query: String)
        fun showAlbum(path: String)
        fun showArtist(path: String)
        fun addSection(directory: Directory)
        fun showPlaylist(path: String)
        fun showHistory(show: Boolean)
        fun updateHistory(searches: List<String>?)
        fun onViewAll(): Observable<Directory>?
        fun onDirectoryItemClick(): Observable<Directory>?
        fun clearView()
        fun showError()
        fun updateSearchText(text: String)
        fun onSearchHistoryClicks(): Observable<String>?
        fun onClearHistoryClicks(): Observable<Unit>?
        fun onInteraction(): Observable<Directory>?
        fun closeKeyboard()
    }
}
