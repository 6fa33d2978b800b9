/*
 * Shows library items in a RecyclerView as either a grid or a list, with LibraryGridPresenter
 * deciding which. The presenter is registered in onResume and unregistered in onPause. While
 * registered, it calls showGridView or showListView with a scroll position, and the fragment
 * applies the matching layout manager on the next global layout pass. User and layout events (menu
 * creation, grid/list clicks, configuration changes, width changes) are exposed as Observables for
 * the presenter to subscribe to. Subclasses supply the path text and its visibility, and fill
 * groupAdapter.
 */
package com.miretro.streammagic.library.common

import android.content.Context
import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.inputmethod.InputMethodManager
import android.widget.ProgressBar
import com.miretro.streammagic.R
import com.miretro.streammagic.databinding.FragmentLibraryTracksBinding
import com.miretro.streammagic.extensions.setGridLayoutManagerAutoFit
import com.miretro.streammagic.extensions.StartPosGridLayoutManager
import com.miretro.streammagic.extensions.StartPosLinearLayoutManager
import com.jakewharton.rxbinding3.view.layoutChangeEvents
import com.xwray.groupie.GroupAdapter
import com.xwray.groupie.GroupieViewHolder
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject
import kotlin.Unit

abstract class LibraryGridFragment : LibraryBaseFragment(), LibraryGridPresenter.View {

    /**
     * Non-null only between onCreateView and onDestroyView; every access uses safe calls, so view
     * updates outside that window do nothing.
     */
    protected var binding: FragmentLibraryTracksBinding? = null
    private lateinit var presenter: LibraryGridPresenter

    /**
     * A single instance is reused for both modes so it can remove itself by reference. It reads
     * isGridView and listPosition when layout runs, so the last showGridView/showListView call
     * before layout decides the result.
     */
    private lateinit var globalLayoutListener: ViewTreeObserver.OnGlobalLayoutListener
    private var optionsMenu: Menu? = null
    private var isGridView = false
    /**
     * Adapter position the next layout manager starts at.
     */
    private var listPosition = 0

    /**
     * Filled by subclasses and attached as the RecyclerView adapter in setupRecyclerView.
     */
    protected val groupAdapter = GroupAdapter<GroupieViewHolder>()

    /**
     * PublishSubjects deliver only to current subscribers, so events emitted while the presenter
     * is unregistered are dropped.
     */
    private val optionMenuCreatedPublishSubject = PublishSubject.create<Unit>()
    private val menuItemSelectedPublishSubject = PublishSubject.create<MenuItem>()
    private var repopulatePublishSubject = PublishSubject.create<Unit>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without this, onCreateOptionsMenu and onOptionsItemSelected are not called for this
        // fragment.
        setHasOptionsMenu(true)

        // Applies the layout manager once the container has been laid out, then detaches itself
        globalLayoutListener = ViewTreeObserver.OnGlobalLayoutListener {
            if (isGridView) {
                binding?.libraryTracksRecyclerView?.setGridLayoutManagerAutoFit(R.dimen.library_grid_item_min_width,
                    listPosition)
            } else {
                binding?.libraryTracksRecyclerView?.layoutManager =
                    StartPosLinearLayoutManager(requireContext(), listPosition)
            }

            // Removing it keeps later layout passes from rebuilding the layout manager; each
            // showGridView/showListView call adds it again.
            binding?.libraryTracksContainer?.viewTreeObserver?.removeOnGlobalLayoutListener(globalLayoutListener)
        }

        // Created here but only receives the view in onResume.
        presenter = LibraryGridPresenter()
    }

    /**
     * Default path text; read in onCreateView and again by showPath.
     */
    open fun getPathText(): String {
        return ""
    }

    open fun isPathVisible(): Boolean {
        return true
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentLibraryTracksBinding.inflate(inflater, container, false)
        binding?.libraryTracksPathTextView?.apply {
            text = getPathText()
            visibility = if (!isPathVisible()) View.GONE else View.VISIBLE
        }

        return binding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the view hierarchy; later presenter calls then reach null and do nothing.
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupRecyclerView(view)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        repopulatePublishSubject.onNext(Unit)
    }

    private fun setupRecyclerView(view: View) {
        binding?.libraryTracksRecyclerView?.apply {
            adapter = groupAdapter
            // Each touch hides the keyboard and is forwarded to fragmentTouchListener. Returning
            // false leaves the event unconsumed, so scrolling still works.
            setOnTouchListener { _, event ->
                closeKeyboard()
                fragmentTouchListener?.onFragmentTouch(event)
                false
            }
        }
    }

    override fun showGridView(position: Int) {
        isGridView = true
        listPosition = position
        binding?.libraryTracksContainer?.viewTreeObserver?.addOnGlobalLayoutListener(
            globalLayoutListener)
    }

    override fun showListView(position: Int) {
        isGridView = false
        listPosition = position
        binding?.libraryTracksContainer?.viewTreeObserver?.addOnGlobalLayoutListener(
            globalLayoutListener)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        // Both toggle items are inflated; the presenter hides one of them through
        // showGridMenuItem/showListMenuItem.
        inflater.inflate(R.menu.grid_view_menu, menu)
        inflater.inflate(R.menu.list_view_menu, menu)
        optionsMenu = menu
        // Emitted after optionsMenu is assigned, so the presenter's reaction can find the menu
        // items.
        optionMenuCreatedPublishSubject.onNext(Unit)
    }

    override fun onResume() {
        super.onResume()
        presenter.register(this)
    }

    override fun onPause() {
        super.onPause()
        closeKeyboard()
        // The presenter reads getListPosition while unregistering, which happens here while the
        // binding still exists.
        presenter.unregister()
    }

    override fun getLoadingPressBar(): ProgressBar? {
        return binding?.libraryTracksProgressBar
    }

    override fun getEmptyView(): View? {
        return binding?.libraryTracksEmptyLayout
    }

    override fun showGridMenuItem(show: Boolean) {
        // Before the menu is created this does nothing; the later onOptionsMenuCreated emission
        // lets the presenter apply visibility again.
        optionsMenu?.findItem(R.id.grid_view)?.let { it.isVisible = show }
    }

    override fun showListMenuItem(show: Boolean) {
        optionsMenu?.findItem(R.id.list_view)?.let { it.isVisible = show }
    }

    override fun onOptionsMenuCreated(): Observable<Unit> {
        return optionMenuCreatedPublishSubject
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.grid_view,
            R.id.list_view -> {
                // The selection is emitted before the repopulate signal, so subscribers see the
                // new type first.
                menuItemSelectedPublishSubject.onNext(item)
                repopulatePublishSubject.onNext(Unit)
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    /**
     * Returns the first visible adapter position so the scroll position can be restored later.
     * Returns 0 when there is no binding or the layout manager is of another type.
     */
    override fun getListPosition(): Int {
        val lm = binding?.libraryTracksRecyclerView?.layoutManager
        return when (lm) {
            is StartPosLinearLayoutManager -> lm.findFirstVisibleItemPosition()
            is StartPosGridLayoutManager -> lm.findFirstVisibleItemPosition()
            else -> 0
        }
    }

    override fun onMenuItemSelected(): Observable<MenuItem> {
        return menuItemSelectedPublishSubject
    }

    override fun onRepopulate(): Observable<Unit> {
        return repopulatePublishSubject
    }


    /**
     * Maps each layout change to the view's right edge and drops repeats. For example, a right
     * edge going from 1080 to 1920 on rotation emits 1920 once. Returns null when there is no
     * view.
     */
    override fun onLayoutChanged(): Observable<Int>? {
        return binding?.libraryTracksRecyclerView?.let { recyclerView ->
            recyclerView.layoutChangeEvents().map {
                it.right
            }.distinctUntilChanged()
        }
    }

    override fun showPath() {
        binding?.libraryTracksPathTextView?.let { it.text = getPathText() }
    }

    /**
     * Writes to the same text view as showPath, so a later showPath call replaces this text.
     */
    protected fun showInfo(info: String) {
        binding?.libraryTracksPathTextView?.let { it.text = info }
    }

    /**
     * Does nothing without a view. Otherwise it hides the soft keyboard, then clears focus from
     * the search view and disables it.
     */
    private fun closeKeyboard() {
        val imm = context?.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
        view?.let {
            imm?.hideSoftInputFromWindow(it.windowToken, 0)
            binding?.libraryTracksSearchView?.let { searchView ->
                searchView.clearFocus()
                searchView.isEnabled = false
            }
        }
    }
}
