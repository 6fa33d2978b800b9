/*
 * Drives an album screen from a content path. On register it requests the directory and fills the
 * view with a header, entries and disc headers. It then follows pagination links page by page
 * until a page has no next link, and only then adds the footer. The first page's directory is kept
 * in the shared directory field, which the track, more, item and header-button handlers use as the
 * parent or target for playback. Every subscription, including each later page load, is handed to
 * addToUnsubscribe.
 */
package com.miretro.streammagic.library.airable.albums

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

class AirableAlbumPresenter<V : BasePresenterView>(private var path: String?) : AirableBasePresenter<V>() {
    companion object {
        const val TAG = "AirableAlbumPresenter"
        private const val DUMMY_ART_URL = "dummy"
    }

    private var view: View? = null

    override fun register(view: V) {
        super.register(view)
        // The cast throws a ClassCastException unless the view implements View. It must run before
        // the helper calls below, which read this.view and return null when it is unset.
        this.view = view as View
        addToUnsubscribe(fetchContentDisposable(path))
        // Track actions use the loaded album as parent, and directory is still null if they fire
        // before the first page arrives.
        addToUnsubscribe(view.onTrackInteraction().subscribe { track -> showPlayTo(ParentChildDirectory(directory, track)) })
        // More targets the album itself, with no parent.
        addToUnsubscribe(view.onMoreClicked().subscribe { showPlayTo(ParentChildDirectory(null, directory)) })
        addToUnsubscribe(itemClickedDisposable())
        addToUnsubscribe(linkClickedDisposable())
        addToUnsubscribe(headerButtonClickedDisposable())
    }

    interface View : LibraryBasePresenter.View {
        fun clear()

        fun addHeader(directory: Directory)
        fun addFooter(directory: Directory, duration: Int)
        fun addItem(directory: Directory)
        fun addDiscHeader(disc: Int?)
        fun addBlankItem()

        fun onItemClick(): Observable<Directory>
        fun onButtonClick(): Observable<Unit>
        fun onLinkClicked(): Observable<String>

        fun onTrackInteraction(): Observable<Directory>
        fun onMoreClicked(): Observable<Unit>

        fun showAlbumOrArtistLink(path: String)
    }

    private fun linkClickedDisposable(): Disposable? {
        // Turns a clicked link URL into a path with pathFromUrl and asks the view to open it.
        view?.let { view ->
            view.onLinkClicked()?.let { observable ->
                return observable.subscribe { link -> this.view?.showAlbumOrArtistLink(AirableUtils.pathFromUrl(link)) }
            }
        }
        return null
    }

    /**
     * Loads the directory at [path] and fills the view with its header and entries.
     */
    private fun fetchContentDisposable(path: String?): Disposable? {
        Log.d(TAG, "fetchContent path=${path ?: ""}")
        // If getContent yields null, nothing is subscribed, the view is left unchanged and the
        // method returns null.
        AirableControlPoint.getContent(TAG, path ?: "")?.let {
            return it
                    .doOnSubscribe {
                        // Runs on subscribe, before any result arrives, so every load starts from
                        // an empty list with the loading state shown.
                        view?.clear()
                        view?.showLoading(true)
                        view?.showEmpty(false)
                    }
                    .subscribe(
                            { directory ->
                                Log.d(TAG, "id=${directory.id} contains=${directory.contains} ${Contains.fromList(directory.contains)} ${directory.content?.pagination}")
                                AirableAnalytics.logSuccessFail(TAG, path, directory)
                                this.directory = directory
                                view?.setToolbarTitle(directory.title ?: "")
                                view?.showLoading(false)
                                // A null content or entry list counts as zero entries and shows
                                // the empty state instead of the header.
                                if ((directory.content?.entries?.size ?: 0) > 0) {
                                    view?.addHeader(directory)
                                    handleEntries(directory)
                                } else {
                                    view?.showEmpty(true)
                                }
                            }
                            ,
                            { e ->
                                AirableAnalytics.logApiError(TAG, path, e)
                                // On failure the screen ends in the empty state with loading
                                // hidden.
                                view?.apply {
                                    showEmpty(true)
                                    showLoading(false)
                                }
                            }
                    )
        }
        return null
    }

    /**
     * Loads the next page of entries at [path] and appends them to the view.
     */
    private fun fetchMoreContentDisposable(path: String?): Disposable? {
        Log.d(TAG, "fetchMoreContent path=${path ?: ""}")
        // Later pages show no loading state and leave the directory field on the first page. Their
        // errors are only logged, so a failed page leaves the list without a footer.
        return AirableControlPoint.getContent(TAG, path ?: "")?.subscribe(
                { directory ->
                    Log.d(TAG, "id=${directory.id} contains=${directory.contains} ${Contains.fromList(directory.contains)} ${directory.content?.pagination}")
                    AirableAnalytics.logSuccessFail(TAG, path, directory)
                    handleEntries(directory)
                }
                ,
                { e ->
                    AirableAnalytics.logApiError(TAG, path, e)
                }
        )
    }

    // Adds the entries (with a disc header before each volume's first track on multi-disc albums),
    // then either loads the next page or closes the list with the footer.
    private fun handleEntries(directory: Directory?) {
        directory?.content?.let { content ->
            content.entries?.let { items ->
                Log.d(TAG, "SIZE = ${items.size} PROGRESS = ${content.pagination?.pages?.values}")
                // A missing volume count means a single disc, so no disc headers. Example: with
                // volumes = 2, the entry at track 1, volume 1 gets header 1 and the entry at track
                // 1, volume 2 gets header 2. Entries without a track read as 0 and get none.
                val volumes: Int = (directory.volumes ?: 1)
                var duration: Int = 0
                for (item in items) {
                    if (volumes > 1) {
                        val track = item.position?.track ?: 0
                        if (track == 1) {
                            view?.addDiscHeader(item.position?.volume ?: 1)
                        }
                    }
                    view?.addItem(item)
                }
                // A next link starts another fetch whose result comes back here, so pages chain
                // until one has no next link. Only that last page adds the footer and blank item,
                // using its own directory. For example, with three pages, page 1 fetches 2, page 2
                // fetches 3, and page 3 closes the list.
                content.pagination?.next?.let {
                    fetchMoreFromUrl(it)
                }
                ?: run {
                    // The directory's duration is used when present; the local value is used only
                    // when it is null.
                    view?.addFooter(directory, directory.duration ?: duration)
                    view?.addBlankItem()
                }
            }
        }
    }

    private fun fetchMoreFromUrl(url: String) {
        // Each page's subscription joins the same unsubscribe list as those made in register.
        addToUnsubscribe(fetchMoreContentDisposable(AirableUtils.pathFromUrl(url)))
    }

    private fun itemClickedDisposable(): Disposable? {
        return view?.onItemClick()?.subscribe { item ->
            Log.d(TAG, "CLICK (Directory) ${item.title} ${item.url} ${item.id} ${item.contains}")
            // Only tracks and episodes start playback, with the loaded album as parent; all other
            // content types are ignored.
            when (AirableId.fromList(item.id).contentType) {
                ContentType.TRACK,
                ContentType.EPISODE -> airablePlayFrom(ParentChildDirectory(directory, item))

                else -> {
                }
            }
        }
    }

    private fun headerButtonClickedDisposable(): Disposable? {
        return view?.onButtonClick()?.subscribe {
            // Does nothing until the first page has loaded and set directory.
            directory?.let { airablePlayNow(it) }
        }
    }
}
