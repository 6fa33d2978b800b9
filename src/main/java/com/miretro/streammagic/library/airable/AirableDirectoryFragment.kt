package com.miretro.streammagic.library.airable

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import androidx.core.os.bundleOf
import com.miretro.streammagic.R
import com.miretro.streammagic.airable.model.Button
import com.miretro.streammagic.airable.model.Directory
import com.miretro.streammagic.airable.model.Search
import com.miretro.streammagic.airable.model.Sort
import com.miretro.streammagic.home.hub.groupie.BlankItem
import com.miretro.streammagic.library.airable.groupie.AirableDirectoryGridItem
import com.miretro.streammagic.library.airable.groupie.AirableDirectoryItem
import com.miretro.streammagic.library.airable.groupie.BasicActionItem
import com.miretro.streammagic.library.airable.groupie.SearchItem
import com.miretro.streammagic.library.airable.model.AirableServiceId
import com.miretro.streammagic.library.airable.model.BasicActionWithId
import com.miretro.streammagic.library.airable.sortby.AirableSortByFragment
import com.miretro.streammagic.library.airable.utils.AirableConstants
import com.miretro.streammagic.library.common.LibraryGridFragment
import com.jakewharton.rxbinding3.appcompat.queryTextChanges
import io.reactivex.Observable
import io.reactivex.Observable.empty
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.subjects.PublishSubject
import io.reactivex.subjects.PublishSubject.create
import java.util.concurrent.TimeUnit

class AirableDirectoryFragment: LibraryGridFragment(),
    AirableDirectoryPresenter.View,
    IAirableContentChangesListener {

    /**
     * These subjects keep no history, so an event sent while nothing is subscribed is lost. The
     * directory and interaction subjects are passed into every directory item so those items can
     * emit clicks themselves.
     */
    private val directoryItemPublishSubject: PublishSubject<Directory> = create()
    private val interactionPublishSubject: PublishSubject<Directory> = create()
    private val basicActionItemPublishSubject: PublishSubject<BasicActionWithId> = create()
    private val searchItemPublishSubject: PublishSubject<Search> = create()
    private val sortItemPublishSubject: PublishSubject<Unit> = create()
    private val favouriteChangedPublishSubject: PublishSubject<Unit> = create()
    private val sortOrderChangedPublishSubject: PublishSubject<String> = create()

    private lateinit var presenter: AirableDirectoryPresenter
    /**
     * Set by the presenter through setIsSortable and read in onPrepareOptionsMenu to show or hide
     * the sort action.
     */
    private var isSortable = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // A missing argument, or a null path stored by newInstance, becomes an empty path here.
        presenter = AirableDirectoryPresenter(arguments?.getString(PATH) ?: "")

        // Only BasicActionItem clicks are routed from the adapter. Directory and search items emit
        // through the subjects they were constructed with.
        groupAdapter.setOnItemClickListener { item, _ ->
            when(item) {
                is BasicActionItem -> {
                    basicActionItemPublishSubject.onNext(item.action)
                }
            }
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        inflater.inflate(R.menu.sort_by_menu, menu)
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        super.onPrepareOptionsMenu(menu)

        // Safe call, because the inflated menu may not contain the sort item.
        menu.findItem(R.id.sort_by)?.isVisible = isSortable
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.sort_by -> {
                // Returning true marks the click as consumed, so the superclass handler is not
                // called.
                sortItemPublishSubject.onNext(Unit)
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun onResume() {
        super.onResume()
        // Registration is tied to the visible lifetime and is undone in onPause.
        presenter.register(this)
    }

    override fun onPause() {
        super.onPause()
        presenter.unregister()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Final teardown happens only here, after the last unregister.
        presenter.destroy()
    }

    override fun onItemClick(): Observable<Directory> {
        return directoryItemPublishSubject
    }

    override fun onBasicActionItemClick(): Observable<BasicActionWithId> {
        return basicActionItemPublishSubject
    }

    override fun onInteractionClick(): Observable<Directory> {
        return interactionPublishSubject
    }

    override fun onSearchItemClick(): Observable<Search> {
        return searchItemPublishSubject
    }

    override fun onSortClick(): Observable<Unit> {
        return sortItemPublishSubject
    }

    override fun onFavouriteChanged(): Observable<Unit> {
        return favouriteChangedPublishSubject
    }

    override fun onSortChanged(): Observable<String> {
        return sortOrderChangedPublishSubject
    }

    override fun onSearchTextChanges(): Observable<CharSequence> {
        // With no binding this returns an empty observable, which completes at once. Otherwise
        // text changes are emitted only after SEARCH_DEBOUNCE_MS with no further typing. Debounce
        // delivers on a background scheduler, so the result is moved back to the main thread
        // before the presenter touches views.
        return ((binding?.libraryTracksSearchView)
            ?.queryTextChanges()
            ?.debounce(AirableConstants.SEARCH_DEBOUNCE_MS, TimeUnit.MILLISECONDS)
            ?.observeOn(AndroidSchedulers.mainThread())) ?: empty()
    }

    override fun clear() {
        groupAdapter.clear()
    }

    override fun addItems(directories: List<Directory>) {
        // Builds list-style rows; addItemsGridView builds grid cells over the same two subjects.
        val airableDirectoryItems = directories.map { directory ->
            AirableDirectoryItem(
                directory,
                directoryItemPublishSubject,
                interactionPublishSubject
            )
        }
        // Appends to the rows already shown, so the presenter calls clear first when it wants a
        // fresh list.
        groupAdapter.addAll(airableDirectoryItems)
    }

    override fun addItemsGridView(directories: List<Directory>) {
        val airableDirectoryItems = directories.map { directory ->
            AirableDirectoryGridItem(directory, directoryItemPublishSubject, interactionPublishSubject)
        }

        groupAdapter.addAll(airableDirectoryItems)
    }

    override fun addBasicActionItem(action: BasicActionWithId) {
        groupAdapter.add(BasicActionItem(action))
    }

    override fun addLogoutItem(action: BasicActionWithId, user: String?, service: String) {
        // The signed-in caption is formatted from the user value and shown with the service name.
        groupAdapter.add(
            BasicActionItem(action, getString(R.string.misc_you_are_signed_in_as, user), service)
        )
    }

    override fun addSearchItem(search: Search, service: String) {
        groupAdapter.add(SearchItem(search, searchItemPublishSubject, service))
    }

    override fun addBlankItem() {
        groupAdapter.add(BlankItem())
    }

    override fun showSearchBar(show: Boolean) {
        binding?.libraryTracksSearchView?.visibility = if(show) View.VISIBLE else View.GONE
    }

    override fun setSearchBarHint(text: String?) {
        binding?.libraryTracksSearchView?.queryHint =
            this.getString(R.string.library_search, text)
    }

    override fun showDirectory(path: String) {
        airableBrowseListener?.showAirableDirectory(path)
    }

    /**
     * Returns null when the view binding is gone. For query "abc", the text becomes the no-results
     * message containing "abc" and the image is shown. For a blank query, the generic empty text
     * is shown and the image is hidden.
     */
    override fun getEmptyView(): View? {
        binding?.let {
            val query = it.libraryTracksSearchView.query ?: ""

            val text = if (query.isBlank()) {
                getString(R.string.library_empty)
            } else {
                getString(R.string.qobuz_search_no_results, query)
            }

            it.libraryTracksEmptyTextView.text = text
            it.libraryTracksEmptyImageView.visibility = if(query.isBlank()) View.GONE else View.VISIBLE
        } ?: return null

        return binding?.libraryTracksEmptyLayout
    }

    override fun showPlaylist(path: String) {
        airableBrowseListener?.showAirablePlaylist(path)
    }

    override fun showArtist(path: String) {
        airableBrowseListener?.showAirableArtist(path)
    }

    override fun showAlbum(path: String) {
        airableBrowseListener?.showAirableAlbum(path)
    }

    override fun showLoggedOut(serviceId: AirableServiceId) {
        airableBrowseListener?.showAirableLoggedOut(serviceId)
    }

    override fun showSearch(path: String, serviceName: String) {
        airableBrowseListener?.showAirableSearch(path, serviceName)
    }

    override fun showServiceLogin(loginAuthorisation: String) {
        // The authorisation string is opened as a URI by whatever activity handles ACTION_VIEW for
        // it.
        startActivity(Intent(Intent.ACTION_VIEW).apply {
            data = Uri.parse(loginAuthorisation)
        })
    }

    override fun setIsSortable(isSortable: Boolean) {
        this.isSortable = isSortable
        // The menu is redrawn only when sorting turns on. Turning it off just updates the flag,
        // which applies the next time the menu is prepared.
        if(isSortable) {
            activity?.invalidateOptionsMenu()
        }
    }

    override fun showSortBy(searchSort: Sort?) {
        if(searchSort != null)
            // A null sort shows nothing. The dialog is attached to the child fragment manager
            // under a fixed tag.
            AirableSortByFragment(searchSort).show(childFragmentManager, "AIRABLE_SORT_BY")
    }

    override fun showStaticMessage(show: Boolean) {
        binding?.libraryTracksMessageLayout?.visibility = if (show) View.VISIBLE else View.GONE
    }

    override fun setStaticMessage(message: String?) {
        // A null message clears the text.
        binding?.libraryTracksMessageTextView?.text = message ?: ""
    }

    override fun setStaticButton(button: Button?) {
        val binding = this.binding ?: return

        binding.libraryTracksMessageButton?.let {
            // The button is visible only when a title exists. Clicking it with no URL does
            // nothing.
            it.visibility = if (button?.title == null) View.GONE else View.VISIBLE

            it.text = button?.title

            it.setOnClickListener {
                button?.url?.let { url ->
                    startActivity(Intent(Intent.ACTION_VIEW).apply {
                        data = Uri.parse(url)
                    })
                }
            }
        }
    }

    /**
     * The directory argument is not used; only the fact of a change is forwarded to the presenter.
     */
    override fun onFavouriteChanged(directory: Directory?) {
        favouriteChangedPublishSubject.onNext(Unit)
    }

    override fun onSortOrderChanged(path: String) {
        sortOrderChangedPublishSubject.onNext(path)
    }

    override fun isPathVisible(): Boolean = false

    companion object {
        private const val PATH = "path"

        /**
         * The path goes into the arguments bundle so onCreate can read it back, including after
         * the fragment is recreated.
         */
        fun newInstance(path: String?): AirableDirectoryFragment {
            return AirableDirectoryFragment().apply {
                arguments = bundleOf(PATH to path)
            }
        }

        const val TAG = "AirableDirectoryFragment"
    }
}
