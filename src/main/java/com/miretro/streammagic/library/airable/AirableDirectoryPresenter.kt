/*
 * Drives a browsable directory screen for a remote content service. It fetches a directory by path
 * through AirableControlPoint, caches the entries and tells its View which rows to draw. A fetch
 * can start from register(), from sort, search-text, favourite or login and logout events, or from
 * an OAuth button link, and each new fetch disposes the previous one through the shared
 * fetchDisposable. Paged results are chained: each page's pagination next link starts another
 * fetch that appends to directoriesList. Clicks on rows are routed to navigation or playback by
 * content type, and the cached list lets a re-registered view be rebuilt without fetching again.
 */
package com.miretro.streammagic.library.airable

import com.miretro.streammagic.airable.AirableControlPoint
import com.miretro.streammagic.airable.AirableServices
import com.miretro.streammagic.airable.model.Button
import com.miretro.streammagic.airable.model.ButtonType
import com.miretro.streammagic.airable.model.Directory
import com.miretro.streammagic.airable.model.Search
import com.miretro.streammagic.airable.model.Sort
import com.miretro.streammagic.analytics.AnalyticsHelper
import com.miretro.streammagic.library.airable.model.AirableId
import com.miretro.streammagic.library.airable.model.AirableServiceId
import com.miretro.streammagic.library.airable.model.BasicActionId
import com.miretro.streammagic.library.airable.model.BasicActionWithId
import com.miretro.streammagic.library.airable.model.Contains
import com.miretro.streammagic.library.airable.model.ContentId
import com.miretro.streammagic.library.airable.model.ContentType
import com.miretro.streammagic.library.airable.model.ParentChildDirectory
import com.miretro.streammagic.library.airable.utils.AirableAnalytics
import com.miretro.streammagic.library.airable.utils.AirableUtils
import com.miretro.streammagic.library.common.LibraryGridPresenter
import com.miretro.streammagic.library.viewtype.ViewType
import com.miretro.streammagic.library.viewtype.ViewTypeStorage
import com.miretro.streammagic.utils.Log

import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

import java.net.MalformedURLException
import java.net.URL

/**
 * The constructor argument is copied into the mutable path field, which sort changes later
 * overwrite. A null path is requested as an empty string.
 */
class AirableDirectoryPresenter(path: String?) : LibraryGridPresenter() {
    private var path: String? = null

    /**
     * Holds the same object as the base class view, cast to this presenter's View when register()
     * runs.
     */
    private var thisView: View? = null

    /**
     * Stays null while the search box is blank, so getContent is called without a query.
     */
    private var searchQuery: String? = null

    /**
     * Becomes true only when a fetch returns a non-empty entries list. While it is true,
     * register() rebuilds from directory and directoriesList instead of requesting again.
     */
    private var isFetched: Boolean = false

    /**
     * Lives across register calls, and only destroy() disposes it.
     */
    private val persistentDisposable = CompositeDisposable()
    /**
     * Holds the single request in flight. Both fetchContent and fetchMoreContent dispose it before
     * starting a new one.
     */
    private var fetchDisposable: Disposable? = null

    /**
     * Holds the first-page response of the latest fetch. Later pages never replace it, so its
     * title, actions and search stay those of page one.
     */
    private var directory: Directory? = null

    /**
     * Collects the entries of every page of the current fetch, and each fetchContentDisposable
     * call empties it first.
     */
    private val directoriesList = arrayListOf<Directory>()
    /**
     * Set when a logout action is clicked. While it is set, item and search clicks are ignored,
     * and it is cleared when the next fetch succeeds or fails.
     */
    private var isLoggingOut = false

    init {
        this.path = path
        // The presenter listens for changes to favourites until destroy(). A change marks a
        // collection directory as stale, so the next register() fetches it again instead of using
        // the cache.
        persistentDisposable.add(AirableNotifications.onFavouritesModified().subscribe {
            if (AirableUtils.isCollection(directory)) {
                isFetched = false
            }
        })
    }

    override fun register(view: LibraryGridPresenter.View) {
        super.register(view)
        // The cast throws if the registering view does not implement this presenter's View
        // interface.
        thisView = view as View
        Log.d(TAG, "register path=" + path)

        if (isFetched) {
            view.setToolbarTitle(directory?.title ?: "")
            repopulate()
        } else {
            thisView!!.clear()
            loadContents()
        }

        addToUnsubscribe(directoryClickedDisposable())
        addToUnsubscribe(basicActionClickedDisposable())
        addToUnsubscribe(searchClickedDisposable())

        addToUnsubscribe(
            view.onRepopulate().subscribe {
                repopulate()
            })

        addToUnsubscribe(thisView!!.onInteractionClick().subscribe {
            // Pairs the current directory, as parent, with the clicked entry.
            view.showAirablePlayTo(ParentChildDirectory(directory, it))
        })

        addToUnsubscribe(favouritesChangedToDisposable())
        addToUnsubscribe(thisView!!.onSortClick().subscribe {
            view.showSortBy(directory?.content?.sort)
        })

        addToUnsubscribe(sortChangedDisposable())
        addToUnsubscribe(searchTextChangesDisposable())
    }

    /**
     * The sort event carries a whole new path. It replaces path for all later fetches, including
     * those started by search text. Returns null when the view or its observable is missing.
     */
    private fun sortChangedDisposable(): Disposable? {
        thisView?.let {
            it.onSortChanged()?.let {
                return it.subscribe {
                    this.path = it
                    loadContents()
                }
            }
        }
        return null
    }

    /**
     * Rows are drawn in a fixed order: search row, cached entries, login or logout rows, then a
     * trailing blank item.
     */
    private fun repopulate() {
        thisView?.clear()
        maybeAddSearchItemOrBar()
        addItems(directoriesList)
        maybeAddLoginLogoutItems()
        thisView?.addBlankItem()
    }

    private fun addItems(directories: List<Directory>) {
        // Grid rows are used only when the directory allows a grid and the stored choice is GRID.
        // Otherwise list rows are used.
        if (AirableUtils.isGridViewAllowed(directory) && ViewTypeStorage.type == ViewType.GRID)
            thisView?.addItemsGridView(directories)
        else
            thisView?.addItems(directories)
    }

    private fun loadContents() {
        thisView?.clear()
        fetchContent(path)
    }

    private fun maybeAddSearchItemOrBar() {
        directory?.search?.let { search ->
            thisView?.addSearchItem(search, AirableUtils.getServiceFromPath(path))
        }

        thisView?.showSearchBar(directory?.content?.search != null)
        thisView?.setSearchBarHint(directory?.title ?: "")
    }

    /**
     * Returns how many rows it added, from 0 to 2, with the logout row placed before the login
     * row.
     */
    private fun maybeAddLoginLogoutItems(): Int {
        var added = 0
        directory?.actions?.authentication?.actions?.let { actions ->
            actions.logout?.let {
                added++
                thisView?.addLogoutItem(
                    BasicActionWithId(it, BasicActionId.LOGOUT),
                    directory?.account?.user?.title,
                    AirableUtils.getServiceFromPath(path)
                )
            }

            actions.login?.let {
                added++
                thisView?.addBasicActionItem(
                    BasicActionWithId(it, BasicActionId.LOGIN)
                )
            }
        }
        return added
    }

    /**
     * Gives the same count as maybeAddLoginLogoutItems without drawing anything. The callers use
     * it to decide where the trailing blank item goes.
     */
    private fun loginLogoutItemCount(): Int {
        var count = 0
        directory?.actions?.authentication?.actions?.let { actions ->
            actions.logout?.let { count++ }
            actions.login?.let { count++ }
        }
        return count
    }

    private fun searchTextChangesDisposable(): Disposable? {
        thisView?.let {
            // skip(1) ignores the first value the observable emits, so only later text changes
            // start a fetch.
            it.onSearchTextChanges()?.skip(1)?.let {
                return it.subscribe { query ->
                    thisView?.clear()
                    val value = query.toString()
                    // For example, "  " becomes null and "jazz" stays "jazz". The fetch then uses
                    // the current path with that query.
                    searchQuery = if (value.isBlank()) null else value
                    fetchContent(path)

                }
            }
        }
        return null
    }

    private fun favouritesChangedToDisposable(): Disposable? {
        // Reads the base class view rather than thisView. Errors are logged and end this
        // subscription.
        return (view as View?)?.onFavouriteChanged()?.subscribe({
            if (AirableUtils.isCollection(directory))
                loadContents()
        }, {
            Log.logThrowable(TAG, "playToDisposable", it)
        })
    }

    /**
     * Handles the first page of a directory. It stores the response, updates the toolbar, search,
     * sort and message state, and draws rows. It can also start a follow-up fetch from an OAuth
     * button or open a login page.
     */
    private fun fetchContentDisposable(path: String?): Disposable? {
        Log.d(TAG, "fetchContent path=${path ?: ""} query=${searchQuery}")

        // The list is emptied before the request, so rows from an earlier fetch are never mixed
        // with the new ones.
        directoriesList.clear()
        return AirableControlPoint.getContent(
            TAG,
            path ?: "",
            searchQuery
        )?.doOnSubscribe {
            view?.showLoading(true)
            view?.showEmpty(false)
        }?.subscribe(
            { directory ->
                Log.d(
                    TAG,
                    "id=" + directory.id + " contains=" + directory.contains + " " + directory.content?.pagination + " " + directory.message + " search=" + directory.content?.search
                )
                AirableAnalytics.logSuccessFail(TAG, path, directory)
                isLoggingOut = false
                view?.showLoading(false)
                // The parsed id supplies the serviceId, contentId and contentType that the steps
                // below branch on.
                val id = AirableId.fromList(directory.id)
                this.directory = directory

                AirableFeedback.sendDeviceActions(id.serviceId, directory.deviceActions)

                thisView?.setIsSortable(directory.content?.sort != null)

                // A deauthenticate response draws no rows. It sets the subscriber user property to
                // false, refreshes the service list and shows the logged-out state for that
                // service.
                if (id.contentId == ContentId.ACCOUNT_DEAUTHENTICATE) {
                    AnalyticsHelper.setUserProperty("DEEZER_SUBSCRIBER", "false")
                    AirableServices.refresh()
                    thisView?.showLoggedOut(id.serviceId)
                } else {
                    view?.setToolbarTitle(directory.title ?: "")
                    refreshView()

                    // Counts the entries of the first page only. Missing entries count as 0.
                    val addedItems = directory.content?.entries?.size ?: 0
                    maybeAddSearchItemOrBar()

                    directory.content?.entries?.let {
                        // If entries is null, isFetched keeps its previous value, so an empty
                        // response does not mark the presenter as cached.
                        isFetched = it.isNotEmpty()
                        handleEntries(directory)
                    }

                    // For example, 0 entries plus one login row gives a total of 1, so the empty
                    // state is not shown and the login row is.
                    var total = addedItems + maybeAddLoginLogoutItems()

                    // MESSAGE content shows the directory description and its first button in
                    // place of a list.
                    val isStatic = id.contentType == ContentType.MESSAGE
                    thisView?.showStaticMessage(isStatic)

                    if (isStatic) {
                        thisView?.setStaticMessage(directory.description)
                        thisView?.setStaticButton(directory.buttons?.getOrNull(0))
                    } else if (total == 0) {
                        view?.showEmpty(true)
                        view?.showMessage(directory.message?.title)
                    }


                    directory.oauth?.buttons?.let {
                        // Only the first button of type OAUTH is used, and its URL is fetched like
                        // any directory path.
                        it.find { it.type == ButtonType.OAUTH }?.url?.let {
                            Log.d(TAG, "oauthUrl " + it)
                            // Send the OAuth return address back into the app
                            val modifiedUrl =
                                it.replace("%return%", "streammagicairable://")
                            Log.d(TAG, "modifiedUrl " + modifiedUrl)
                            fetchFromUrl(modifiedUrl)
                        }
                    }

                    // An id such as [x, "oauth", "redirect", …] opens the service login page at
                    // the directory URL. The size check makes sure index 2 exists.
                    if (directory.id.size > 2 &&
                        directory.id[1] == "oauth" &&
                        directory.id[2] == "redirect") {
                        directory.url?.let {
                            thisView?.showServiceLogin(it)
                        }
                    }

                    // When login or logout rows exist, the blank item goes after them. When they
                    // don't, handleEntries has already added it after the last page.
                    if (loginLogoutItemCount() > 0)
                        thisView?.addBlankItem()
                }
            },
            {
                AirableAnalytics.logApiError(TAG, path, it)
                view?.showEmpty(true)
                view?.showLoading(false)
                isLoggingOut = false
            })
    }

    /**
     * Handles a follow-up page. It shows no loading state, keeps directory unchanged and does not
     * clear the list. Errors are only logged, so the rows already shown stay on screen.
     */
    private fun fetchMoreContentDisposable(path: String?): Disposable? {
        Log.d(TAG, "fetchMoreContent path=${path ?: ""}")
        return AirableControlPoint.getContent(TAG, path ?: "")?.subscribe(
            {
                Log.d(
                    TAG,
                    "id=" + it.id + " contains=" + it.contains + " " + Contains.fromList(it.contains) + " " + it.content?.pagination
                )
                AirableAnalytics.logSuccessFail(TAG, path, it)
                handleEntries(it)
                // Rows are rebuilt so every page stays ahead of the login or logout rows.
                if (loginLogoutItemCount() > 0)
                    repopulate()
            },
            {
                AirableAnalytics.logApiError(TAG, path, it)
            })
    }

    /**
     * Appends one page to the cache and draws it. It then either requests the next page or, on the
     * last page with no login or logout rows, adds the trailing blank item. For example, three
     * pages of 50 entries leave 150 entries in directoriesList after two chained fetches.
     */
    private fun handleEntries(directory: Directory?) {
        directory?.content?.let { content ->
            content.entries?.let {
                directoriesList.addAll(it)
                addItems(it)
                Log.d(TAG, "SIZE = " + it.size + " TOTAL = " + directoriesList.size)

                content.pagination?.next?.let { nextUrl ->
                    fetchMoreFromUrl(nextUrl)
                } ?: run {
                    if (loginLogoutItemCount() == 0)
                        thisView?.addBlankItem()
                }
            }
        }
    }

    /**
     * The next-page URL is turned into a path before it is passed to getContent.
     */
    private fun fetchMoreFromUrl(url: String) {
        fetchMoreContent(AirableUtils.pathFromUrl(url))
    }

    private fun fetchFromUrl(url: String) {
        fetchContent(AirableUtils.pathFromUrl(url))
    }

    /**
     * Disposing the earlier request first stops its callbacks, so a late response cannot overwrite
     * rows from a newer request.
     */
    private fun fetchContent(path: String?) {
        fetchDisposable?.dispose()
        fetchDisposable = fetchContentDisposable(path)
        addToUnsubscribe(fetchDisposable)
    }

    private fun fetchMoreContent(path: String?) {
        fetchDisposable?.dispose()
        fetchDisposable = fetchMoreContentDisposable(path)
        addToUnsubscribe(fetchDisposable)
    }

    /**
     * Routes a clicked entry by its content type. Clicks are ignored while a logout is pending,
     * and entries with a malformed URL are skipped.
     */
    private fun directoryClickedDisposable(): Disposable? {
        thisView?.let {
            it.onItemClick()?.let {
                return it.subscribe {
                    if (isLoggingOut)
                        return@subscribe
                    val path = try {
                        URL(it.url).path ?: ""
                    } catch (e: MalformedURLException) {
                        Log.d(TAG, "CLICK (Directory) ignored, invalid url ${it.url}")
                        return@subscribe
                    }
                    Log.d(
                        TAG,
                        "CLICK (Directory) " + it.title + " " + it.url + " " + path + " " + it.id + " " + it.contains + " "
                    )

                    when (AirableId.fromList(it.id).contentType) {
                        ContentType.PLAYLIST -> {
                            // Playlists that are collections or track lists open as plain
                            // directories. Other playlists open the playlist screen.
                            if (AirableUtils.isCollection(it) || AirableUtils.isTracks(it))
                                thisView?.showDirectory(path)
                            else
                                thisView?.showPlaylist(path)
                        }
                        ContentType.ALBUM -> thisView?.showAlbum(path)
                        ContentType.ARTIST -> thisView?.showArtist(path)
                        ContentType.TRACK -> {
                            // A track plays with its parent directory as context, while episodes
                            // and mixes play on their own.
                            airablePlayFrom(ParentChildDirectory(directory, it))
                        }
                        ContentType.EPISODE, ContentType.MIX -> {
                            airablePlayNow(it)
                        }
                        ContentType.PODCAST -> thisView?.showAlbum(path)
                        else -> {
                            thisView?.showDirectory(path)
                        }
                    }
                }
            }
        }
        return null
    }

    /**
     * Login and logout actions fetch the path of their URL. A logout also sets isLoggingOut until
     * that fetch returns. Other action ids, null URLs and malformed URLs do nothing.
     */
    private fun basicActionClickedDisposable(): Disposable? {
        thisView?.onBasicActionItemClick()?.let {
            return it.subscribe {
                Log.d(TAG, "CLICK (BasicAction) " + it.basicAction.title + " " + it.basicAction.url)

                when (it.id) {
                    BasicActionId.LOGIN,
                    BasicActionId.LOGOUT -> {
                        it.basicAction.url?.let { url ->
                            val path = try {
                                URL(url).path ?: ""
                            } catch (e: MalformedURLException) {
                                Log.d(TAG, "CLICK (BasicAction) ignored, invalid url $url")
                                return@subscribe
                            }
                            isLoggingOut = it.id == BasicActionId.LOGOUT
                            fetchContent(path)
                        }
                    }
                    else -> {}
                }
            }
        }
        return null
    }

    /**
     * Opens the search screen with the path of the search URL and the current directory title.
     * Clicks are ignored while a logout is pending.
     */
    private fun searchClickedDisposable(): Disposable? {
        thisView?.onSearchItemClick()?.let {
            return it.subscribe { search ->
                if (isLoggingOut)
                    return@subscribe
                thisView?.let {
                    val path = try {
                        URL(search.url).path
                    } catch (e: MalformedURLException) {
                        Log.d(TAG, "CLICK (Search) ignored, invalid url ${search.url}")
                        return@subscribe
                    }
                    it.showSearch(
                        path,
                        directory?.title ?: ""
                    )
                }
            }
        }
        return null
    }

    /** Ends the favourites subscription made in init; called when the screen is destroyed. */
    fun destroy() {
        persistentDisposable.dispose()
    }

    /**
     * The View appends rows in the order the add* calls are made and exposes user events through
     * the on* methods. A null observable means that event is not offered, and the matching
     * subscription is then skipped.
     */
    interface View : LibraryGridPresenter.View {
        fun clear()

        fun addItems(directory: List<Directory>)
        fun addItemsGridView(directory: List<Directory>)
        fun addLogoutItem(action: BasicActionWithId, user: String?, service: String)
        fun addBasicActionItem(action: BasicActionWithId)
        fun addSearchItem(search: Search, service: String)
        fun addBlankItem()

        fun onItemClick(): Observable<Directory>?
        fun onBasicActionItemClick(): Observable<BasicActionWithId>?
        fun onSearchItemClick(): Observable<Search>?
        fun onInteractionClick(): Observable<Directory>
        fun onSearchTextChanges(): Observable<CharSequence>?
        fun onSortClick(): Observable<Unit>
        fun onSortChanged(): Observable<String>?

        fun onFavouriteChanged(): Observable<Unit>?

        fun showDirectory(path: String)
        fun showPlaylist(path: String)
        fun showAlbum(path: String)
        fun showArtist(path: String)
        fun showSearch(path: String, serviceName: String)
        fun showLoggedOut(serviceId: AirableServiceId)

        fun showSearchBar(show: Boolean)
        fun setSearchBarHint(hint: String? = null)

        fun showStaticMessage(show: Boolean)
        fun setStaticMessage(text: String?)
        fun setStaticButton(entry: Button?)

        fun setIsSortable(isSortable: Boolean)
        fun showSortBy(sort: Sort?)

        fun showServiceLogin(url: String)
    }

    companion object {
        const val TAG = "AirableDirectoryPresenter"
    }

    /**
     * The list layout is used when the stored choice is LIST or when the current directory does
     * not allow a grid.
     */
    override fun isListView(): Boolean {
        return ViewTypeStorage.type == ViewType.LIST || !AirableUtils.isGridViewAllowed(
            directory
        )
    }

    /**
     * The grid and list toggle is offered only when the current directory allows a grid.
     */
    override fun isViewToggleAvailable(): Boolean {
        return AirableUtils.isGridViewAllowed(directory)
    }
}
