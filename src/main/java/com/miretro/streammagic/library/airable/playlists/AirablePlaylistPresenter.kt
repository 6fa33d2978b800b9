/*
 * Loads a playlist from the path given at construction, fills the registered view with its header,
 * entries and footer, and reacts to the view's events. register casts the view, starts the first
 * load and then subscribes to the view's event streams, handing every disposable to
 * addToUnsubscribe. The first page's result is stored in the inherited directory field, which
 * track interactions, the more button, item clicks and the header button later use. When a page
 * has a pagination next link, handleEntries requests the following page and appends its items, so
 * the footer appears only after the last page. A playlist-changed event clears the view and
 * reloads from the first page.
 */
package com.miretro.streammagic.library.airable.playlists

import com.miretro.streammagic.airable.AirableControlPoint
import com.miretro.streammagic.airable.model.Directory
import com.miretro.streammagic.common.BasePresenterView
import com.miretro.streammagic.library.airable.common.AirableBasePresenter
import com.miretro.streammagic.library.airable.model.AirableId
import com.miretro.streammagic.library.airable.model.Contains
import com.miretro.streammagic.library.airable.model.ContentType
import com.miretro.streammagic.library.airable.model.ParentChildDirectory
import com.miretro.streammagic.library.airable.utils.AirableAnalytics
import com.miretro.streammagic.library.airable.utils.AirableUtils
import com.miretro.streammagic.library.common.LibraryBasePresenter
import com.miretro.streammagic.utils.Log

import io.reactivex.Observable
import io.reactivex.disposables.Disposable

/**
 * A null path is requested as an empty string.
 */
class AirablePlaylistPresenter<V : BasePresenterView> internal constructor(private var path: String?) : AirableBasePresenter<V>() {
    private var view: View? = null

    interface View : LibraryBasePresenter.View {
        fun addHeader(directory: Directory)
        fun addItems(directories: List<Directory>)
        fun addBlankItem()
        fun setFooter(created: Long?, updated: Long?, description: String?, size: Int, duration: Int)
        fun onItemClick(): Observable<Directory>
        fun clear()
        fun setCreator(creator: String)
        fun close()
        fun onPlaylistChanged(): Observable<Unit>
        fun onPlaylistDeleted(): Observable<Unit>
        fun onTrackInteraction(): Observable<Directory>
        fun onMoreClicked(): Observable<Unit>
        fun onButtonClick(): Observable<Unit>
    }

    override fun register(view: V) {
        super.register(view)
        // Throws ClassCastException unless the view passed in also implements View.
        this.view = view as View
        fetchContent()

        // The loaded playlist is passed as the parent, so this.directory is still null if a track
        // is touched before the first load completes.
        addToUnsubscribe(view.onTrackInteraction().subscribe { directory ->
            showPlayTo(ParentChildDirectory(this.directory, directory))
        })

        addToUnsubscribe(view.onMoreClicked().subscribe {
            showPlayTo(ParentChildDirectory(null, this.directory))
        })
        addToUnsubscribe(itemClickedDisposable())
        addToUnsubscribe(view.onPlaylistChanged().subscribe { fetchContent() })
        addToUnsubscribe(view.onPlaylistDeleted().subscribe { view.close() })
        addToUnsubscribe(headerButtonClickedDisposable())
    }

    private fun fetchContent() {
        // Clearing first keeps a reload after onPlaylistChanged from appending to the old list.
        view?.clear()
        addToUnsubscribe(fetchContentDisposable(path))

    }

    /**
     * Returns null without subscribing when getContent gives null, so addToUnsubscribe then
     * receives null.
     */
    private fun fetchContentDisposable(path: String?): Disposable? {
        Log.d(TAG, "fetchContent path=${path ?: ""}")
        return AirableControlPoint.getContent(TAG, path ?: "")
                ?.doOnSubscribe {
                    view?.showLoading(true)
                    view?.showEmpty(false)
                }
                ?.subscribe({ result ->
                    Log.d(TAG, "id=${result.id} contains=${result.contains} ${Contains.fromList(result.contains)} ${result.content?.pagination}")
                    AirableAnalytics.logSuccessFail(TAG, path, result)
                    this.directory = result
                    view?.setToolbarTitle(result.title ?: "")
                    view?.showLoading(false)
                    this.directory?.message?.let {
                        view?.showMessage(it.title)
                    }
                    // A missing content or entries list counts as 0, so the view shows the empty
                    // state and gets no creator or header.
                    if ((result.content?.entries?.size ?: 0) > 0) {
                        view?.setCreator(result.creator?.title ?: "")
                        view?.addHeader(result)
                        handleEntries(result)
                    } else {
                        view?.showEmpty(true)
                    }
                }, { error ->
                    AirableAnalytics.logApiError(TAG, path, error)
                    view?.showEmpty(true)
                    view?.showLoading(false)
                })
    }

    /**
     * Unlike the first load, this does not toggle loading or empty views, and errors are only
     * logged. A failed page therefore leaves the earlier items shown and no footer.
     */
    private fun fetchMoreContentDisposable(path: String?): Disposable? {
        Log.d(TAG, "fetchMoreContent path=${path ?: ""}")
        return AirableControlPoint.getContent(TAG, path ?: "")
                ?.subscribe({ result ->
                    Log.d(TAG, "id=${result.id} contains=${result.contains} ${Contains.fromList(result.contains)} ${result.content?.pagination}")
                    AirableAnalytics.logSuccessFail(TAG, path, result)
                    handleEntries(result)
                }, { error ->
                    AirableAnalytics.logApiError(TAG, path, error)
                })
    }

    /**
     * Example with three pages: page 1 adds items and requests page 2, page 2 adds items and
     * requests page 3, and page 3 has no next link, so it sets the footer from page 3's created,
     * updated, description, size and duration.
     */
    private fun handleEntries(result: Directory?) {
        result?.content?.let { content ->
            val entries: List<Directory>? = content.entries
            if (entries != null) {
                view?.addItems(entries)
                Log.d(TAG, "SIZE = ${entries.size} PROGRESS = ${content.pagination?.pages?.values}")
                content.pagination?.next?.let {
                    fetchMoreFromUrl(it)
                    // Returning here skips the footer, so it is added only once, after the page
                    // without a next link.
                    return
                }
                view?.setFooter(AirableUtils.iso8601dateToTime(result.created), AirableUtils.iso8601dateToTime(result.updated), result.description, result.size ?: 0, result.duration ?: 0)
                view?.addBlankItem()
            }
        }
    }

    private fun fetchMoreFromUrl(url: String) {
        addToUnsubscribe(fetchMoreContentDisposable(AirableUtils.pathFromUrl(url)))
    }

    private fun itemClickedDisposable(): Disposable? {
        return view?.onItemClick()?.subscribe { item ->
            Log.d(TAG, "CLICK (Directory) " + item.title + " " + item.url + " " + item.id + " " + item.contains)
            // Only TRACK items start playback, and clicks on any other content type are ignored.
            when (AirableId.fromList(item.id).contentType) {
                ContentType.TRACK -> {
                    airablePlayFrom(ParentChildDirectory(this.directory, item))
                }
                else -> {
                }
            }
        }
    }

    private fun headerButtonClickedDisposable(): Disposable? {
        return view?.onButtonClick()?.subscribe {
            // The click does nothing until a load has set directory.
            directory?.let {
                airablePlayNow(it)
            }
        }
    }

    companion object {
        const val TAG = "AirablePlaylistPresenter"
    }

}
