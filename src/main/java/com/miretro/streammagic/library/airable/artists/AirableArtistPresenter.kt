package com.miretro.streammagic.library.airable.artists

import com.miretro.streammagic.airable.AirableControlPoint
import com.miretro.streammagic.airable.model.Directory
import com.miretro.streammagic.common.BasePresenterView
import com.miretro.streammagic.library.airable.common.AirableBasePresenter
import com.miretro.streammagic.library.airable.model.AirableId
import com.miretro.streammagic.library.airable.model.AirableServiceId
import com.miretro.streammagic.library.airable.model.Contains
import com.miretro.streammagic.library.airable.model.ContentType
import com.miretro.streammagic.library.airable.model.ParentChildDirectory
import com.miretro.streammagic.library.airable.utils.AirableAnalytics
import com.miretro.streammagic.library.airable.utils.AirableUtils
import com.miretro.streammagic.library.common.LibraryBasePresenter
import com.miretro.streammagic.utils.Log

import io.reactivex.Observable
import io.reactivex.disposables.Disposable

import java.net.MalformedURLException
import java.net.URL

/**
 * A [AirableArtistPresenter] capable of viewing a Airable directory it can also handle actions on the items
 */
class AirableArtistPresenter<V : BasePresenterView>(private var path: String?) : AirableBasePresenter<V>() {

    companion object {
        const val TAG = "AirableArtistPresenter"
    }

    private var view: View? = null

    /**
     * @see [AirableBasePresenter.register]
     */
    override fun register(view: V) {
        super.register(view)
        // The cast throws ClassCastException if the registered view does not implement View; it
        // must run before the disposables below, which read this.view.
        this.view = view as View

        addToUnsubscribe(fetchContentDisposable(path))
        addToUnsubscribe(viewAllDisposable())
        addToUnsubscribe(directoryClickedDisposable())
        addToUnsubscribe(view.onItemInteraction().subscribe { directory ->
            showPlayTo(ParentChildDirectory(this.directory, directory))
        })
        // Unlike item interaction, the more menu passes no parent, so play-to acts on the whole
        // loaded directory, which is null until the first fetch succeeds.
        addToUnsubscribe(view.onMoreClicked().subscribe { showPlayTo(ParentChildDirectory(null, directory)) })
        addToUnsubscribe(itemClickedDisposable())
        addToUnsubscribe(headerButtonClickedDisposable())
    }

    /**
     * Sets up to perform a fetch for artist data
     *
     * @param path - String path, can be null, can be empty
     * @return Disposable - can be null
     */
    private fun fetchContentDisposable(path: String?): Disposable? {
        Log.d(TAG, "fetchContent path=${path ?: ""}")
        // A null path is fetched as an empty string; if getContent returns null, no subscription
        // is made and null is returned.
        return AirableControlPoint.getContent(TAG, path ?: "")
            ?.doOnSubscribe {
                // Runs on subscribe, before any result, so stale items from a previous fetch are
                // cleared and the loading state resets on every fetch.
                view?.clear()
                view?.showLoading(true)
                view?.showEmpty(false)
            }
            ?.subscribe({ onFetchContentSuccess(path, it) },
                { onFetchContentError(path, it) })
    }

    /**
     * Data received successfully, handle it
     *
     * @param path String, can be null, can be empty
     * @param data Directory, container for the data
     */
    private fun onFetchContentSuccess(path: String?, data: Directory) {
        Log.d(TAG, "id=${data.id} contains=${data.contains} ${Contains.fromList(data.contains)} ${data.content?.pagination}")
        //Analytics
        AirableAnalytics.logSuccessFail(TAG, path, data)
        //Set
        this.directory = data
        view?.setToolbarTitle(data.title ?: "")
        view?.showLoading(false)
        view?.setMoreMenuVisible(AirableUtils.isInteractable(data))
        //Adds a message
        directory?.let { it.message?.let { view?.showMessage(it.title) } }
        //Show Sections
        val sections: ArrayList<Directory> = arrayListOf()
        // For the Amazon service, sections are never built, so entries are shown as a flat item
        // list even when they carry nested content.
        if (!AirableUtils.isServiceId(directory, AirableServiceId.AMAZON)) {
            data.content?.entries?.let { entries ->
                sections.addAll(entries.filter { it.content != null })
            }
        }
        // Entries with nested content take priority as sections; only when none exist are the
        // entries shown as plain items. One sectioned entry is enough to hide all the others.
        if (sections.isNotEmpty()) {
            // The header button text is the mix title, or null when no playable mix exists.
            view?.addHeader(data, getArtistMixItem(data)?.title)
            sections.forEach { view?.addSection(it) }
        } else {
            //Show Items
            val containsItems = data.content?.entries?.isNotEmpty() ?: false
            if (containsItems) {
                view?.addHeader(data, getArtistMixItem(data)?.title)
                // Safe to force-unwrap here because containsItems is only true when content and
                // entries are non-null.
                view?.addItems(data.content!!.entries)
            } else {
                view?.showEmpty(true)
            }
        }
    }

    /**
     * Data fetch failed, handle it
     *
     * @param path String, can be null, can be empty
     * @param e Throwable, container for the failure
     */
    private fun onFetchContentError(path: String?, e: Throwable) {
        //Analytics
        AirableAnalytics.logApiError(TAG, path, e)
        // Empty and loading are both updated so the spinner never stays visible after a failed
        // fetch.
        view?.showEmpty(true)
        view?.showLoading(false)
    }

    /**
     * Clicked view all button
     *
     * @return Disposable, can be null
     */
    private fun viewAllDisposable(): Disposable? {
        // Only the file part of the URL (path plus query) is passed on; scheme and host are
        // dropped.
        return view?.onViewAll()?.subscribe {
            val file = try {
                (URL(it.url)).file
            } catch (e: MalformedURLException) {
                Log.d(TAG, "CLICK (View all) ignored, invalid url ${it.url}")
                return@subscribe
            }
            view?.viewAll(file)
        }
    }

    /**
     * Clicked a directory item
     *
     * @return Disposable - can be null
     */
    private fun directoryClickedDisposable(): Disposable? {
        return view?.onDirectoryItemClick()?.subscribe { directory ->
            val path = try {
                (URL(directory.url)).path ?: ""
            } catch (e: MalformedURLException) {
                Log.d(TAG, "CLICK (Directory) ignored, invalid url ${directory.url}")
                return@subscribe
            }
            Log.d(TAG, "CLICK (Directory) ${directory.title} ${directory.url} $path ${directory.id} ${directory.contains} ")
            // Navigation depends on the content type parsed from the id list, not on the url;
            // unrecognised types fall back to a generic directory view.
            when (AirableId.fromList(directory.id).contentType) {
                ContentType.ALBUM -> view?.showAlbum(path)
                ContentType.ARTIST -> view?.showArtist(path)
                ContentType.PLAYLIST -> view?.showPlaylist(path)
                ContentType.TRACK,
                ContentType.EPISODE,
                ContentType.MIX -> airablePlayNow(directory)
                else -> view?.showDirectory(path)
            }
        }
    }

    /**
     * Clicked a main item
     *
     * @return Disposable - can be null
     */
    private fun itemClickedDisposable(): Disposable? {
        return view?.onItemClick()?.subscribe { directory ->
            Log.d(TAG, "CLICK (Directory) ${directory.title} ${directory.url} ${directory.id} ${directory.contains}")
            // Only tracks react to a main item click; every other type is ignored.
            when (AirableId.fromList(directory.id).contentType) {
                ContentType.TRACK -> airablePlayNow(directory)
                else -> {
                } //Cannot currently handle
            }
        }
    }

    /**
     * Clicked a Header button item
     *
     * @return Disposable - can be null
     */
    private fun headerButtonClickedDisposable(): Disposable? {
        return view?.onButtonClick()?.subscribe {
            // Does nothing when no directory has loaded yet or it has no playable artist mix.
            getArtistMixItem(directory)?.let { airablePlayNow(it) }
        }
    }

    /**
     * Finds the mix item for the directory
     *
     * @param directory Directory? - can be null
     * @return Directory? - can be null
     */
    private fun getArtistMixItem(directory: Directory?): Directory? {
        // Returns the first entry that is an artist mix and has a url; entries without a url are
        // skipped because they cannot be played.
        directory?.let {
            it.content?.entries?.forEach { entry ->
                if (AirableUtils.isArtistMix(entry) && entry.url != null) return entry
            }
        }
        return null
    }


    /**
     * [AirableArtistPresenter] view abstraction.
     */
    interface View : LibraryBasePresenter.View {

        fun showArtist(path: String)

        fun showPlaylist(path: String)

        fun showAlbum(path: String)

        fun onViewAll(): Observable<Directory>

        fun viewAll(path: String)

        fun clear()

        fun addHeader(directory: Directory, buttonText: String?)

        fun addSection(directory: Directory)

        fun addItems(directories: List<Directory>?)

        fun onButtonClick(): Observable<Unit>

        fun onItemClick(): Observable<Directory>

        fun showDirectory(path: String)

        fun onDirectoryItemClick(): Observable<Directory>

        fun onItemInteraction(): Observable<Directory>

        fun onMoreClicked(): Observable<Unit>

        fun setMoreMenuVisible(visible: Boolean)

    }

}
