/*
 * Shows an Airable search screen for one service. The presenter subscribes to debounced query text
 * and to click streams exposed by this fragment. It answers by adding result sections, showing
 * history chips or empty states, or asking the browse listener to open a playlist, artist, album
 * or directory. The presenter is bound only while the fragment is resumed, and the view binding
 * exists only between onCreateView and onDestroyView.
 */
package com.miretro.streammagic.library.airable.search

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import androidx.core.content.res.ResourcesCompat
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.LinearLayoutManager
import com.miretro.streammagic.R
import com.miretro.streammagic.airable.model.Directory
import com.miretro.streammagic.databinding.FragmentQobuzSearchBinding
import com.miretro.streammagic.home.hub.groupie.BlankItem
import com.miretro.streammagic.library.airable.groupie.AirableDirectoryItem
import com.miretro.streammagic.library.airable.groupie.AirableSearchHeaderItem
import com.miretro.streammagic.library.airable.utils.AirableConstants
import com.miretro.streammagic.library.common.LibraryBaseFragment
import com.miretro.streammagic.utils.KeyboardVisibilityHelper
import com.google.android.material.chip.Chip
import com.jakewharton.rxbinding3.appcompat.queryTextChanges
import com.xwray.groupie.GroupAdapter
import com.xwray.groupie.GroupieViewHolder
import com.xwray.groupie.Section
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.subjects.PublishSubject
import java.util.concurrent.TimeUnit

class AirableSearchFragment : LibraryBaseFragment(), AirableSearchPresenter.View {
    /**
     * This is null outside the view's lifetime, so methods the presenter may call use safe calls
     * on it.
     */
    private var binding: FragmentQobuzSearchBinding? = null
    private var chips: List<Chip>? = null

    private val groupAdapter = GroupAdapter<GroupieViewHolder>()
    /**
     * These subjects turn item, header, chip and clear-button clicks into streams that the
     * presenter subscribes to through the on... methods.
     */
    private val viewAllPublishSubject = PublishSubject.create<Directory>()
    private val directoryItemPublishSubject = PublishSubject.create<Directory>()
    private val interactionPublishSubject = PublishSubject.create<Directory>()
    private val chipClickedPublishSubject = PublishSubject.create<String>()
    private val clearClickedPublishSubject = PublishSubject.create<Unit>()

    private lateinit var presenter: AirableSearchPresenter<AirableSearchPresenter.View>
    private lateinit var serviceName: String

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing argument becomes an empty string, and it appears as such in the search hint.
        serviceName = arguments?.getString(SERVICE_NAME) ?: ""
        // The presenter is created once per fragment instance, so it survives view recreation; the
        // view itself is attached only in onResume.
        presenter = AirableSearchPresenter(
            arguments?.getString(PATH) ?: "",
            arguments?.getString(SERVICE_NAME) ?: "")
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        binding = FragmentQobuzSearchBinding.inflate(inflater, container, false)

        binding!!.qobuzSearchRecyclerview.apply {
            layoutManager = LinearLayoutManager(context)
            adapter = groupAdapter
            // Touching the list hides the keyboard and forwards the event. Returning false leaves
            // the event unconsumed, so scrolling and item clicks still work.
            setOnTouchListener { _, event ->
                closeKeyboard()
                fragmentTouchListener?.onFragmentTouch(event)
                false
            }
        }

        binding!!.qobuzSearchSearchview.apply {
            queryHint = getString(R.string.library_search, serviceName)
            KeyboardVisibilityHelper.setupKeyboardVisibilityHandling(this@AirableSearchFragment, this)
        }

        binding!!.searchHistoryClearButton.setOnClickListener {
            clearClickedPublishSubject.onNext(Unit)
        }

        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    /**
     * Registering here and unregistering in onPause means the presenter drives the view only while
     * it is visible. The binding is created before onResume, so onSearch has a search view to
     * observe.
     */
    override fun onResume() {
        super.onResume()
        presenter.register(this)
    }

    override fun onPause() {
        super.onPause()
        closeKeyboard()
        presenter.unregister()
    }

    /**
     * Each result directory becomes a header plus at most SEARCH_LIMIT items. For example, a
     * directory with 10 entries shows 3 rows, and the header's view-all click leads to the rest. A
     * directory with no content shows only its header.
     */
    override fun addSection(directory: Directory) {
        val section = Section(AirableSearchHeaderItem(directory, viewAllPublishSubject))

        directory.content?.entries?.let { entries ->
            section.update(entries.take(SEARCH_LIMIT).map {
                AirableDirectoryItem(it, directoryItemPublishSubject, interactionPublishSubject)
            })
        }

        groupAdapter.add(section)
    }

    /**
     * This removes all sections and resets the empty text to the default message, not the
     * no-results one.
     */
    override fun clearView() {
        groupAdapter.clear()
        binding?.qobuzSearchEmptyTextview?.setText(R.string.qobuz_search_empty)
    }

    override fun viewAll(path: String) {
        airableBrowseListener?.showAirableDirectory(path)
    }

    override fun getLoadingPressBar(): ProgressBar? {
        return binding?.qobuzSearchLoadProgressbar
    }

    override fun getEmptyView(): View? {
        return binding?.qobuzSearchEmptyViewgroup
    }

    /**
     * Query changes are debounced by SEARCH_DEBOUNCE_MS, so only the text that stays after a pause
     * in typing reaches the presenter. If there is no binding, an empty stream is returned and no
     * searches are emitted.
     */
    override fun onSearch(): Observable<CharSequence> {
        return binding?.qobuzSearchSearchview?.let {
            it.queryTextChanges()
                .debounce(AirableConstants.SEARCH_DEBOUNCE_MS, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
        } ?: Observable.empty()
    }

    override fun onViewAll(): Observable<Directory> {
        return viewAllPublishSubject
    }

    override fun onDirectoryItemClick(): Observable<Directory> {
        return directoryItemPublishSubject
    }

    override fun onInteraction(): Observable<Directory> {
        return interactionPublishSubject
    }

    override fun showNoSearchResults(query: String) {
        binding?.qobuzSearchEmptyTextview?.text = getString(R.string.qobuz_search_no_results, query)
        showEmpty(true)
    }

    override fun showHistory(show: Boolean) {
        binding?.searchHistoryGroup?.visibility = if(show) View.VISIBLE else View.GONE
    }

    /**
     * The old chips are always removed first. A null list leaves the group empty, and each string
     * becomes one chip in list order.
     */
    override fun updateHistory(searches: List<String>?) {
        binding?.searchHistoryChipGroup?.let { group ->
            group.removeAllViews()
            chips = searches?.map { getChip(it) }
            chips?.forEach { group.addView(it) }
        }
    }

    override fun onSearchHistoryClicks(): Observable<String> {
        return chipClickedPublishSubject
    }

    override fun onClearHistoryClicks(): Observable<Unit> {
        return clearClickedPublishSubject
    }

    /**
     * Passing false sets the text without submitting, so only the debounced text-change stream
     * sees it.
     */
    override fun updateSearchText(text: String) {
        binding?.qobuzSearchSearchview?.setQuery(text, false)
    }

    /**
     * A chip click emits its own text, which the presenter can use as a past search to run again.
     */
    private fun getChip(text: String) : Chip {
        return Chip(context).apply {
            this.text = text
            typeface = ResourcesCompat.getFont(context, R.font.ca_font_family)
            isCheckable = false
            setChipBackgroundColorResource(R.color.color_eq_chip)
            isCheckedIconVisible = false
            setOnClickListener { chipClickedPublishSubject.onNext(text) }
        }
    }

    override fun showError() {
        airableBrowseListener?.showAirableError()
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

    override fun showDirectory(path: String) {
        airableBrowseListener?.showAirableDirectory(path)
    }

    /**
     * The outer let only checks that the view still exists; the keyboard is closed through the
     * search view it holds.
     */
    override fun closeKeyboard() {
        binding?.let {
            binding?.qobuzSearchSearchview?.let {
                KeyboardVisibilityHelper.closeKeyboard(this, it)
            }
        }
    }

    /**
     * This appends a blank row after the result sections.
     */
    override fun addBlankItem() {
        groupAdapter.add(BlankItem())
    }

    companion object {
        private const val TAG = "AirableSearchFragment"
        private const val PATH = "path"
        private const val SERVICE_NAME = "service_name"
        /**
         * This is the number of entries shown per section before view-all is needed.
         */
        private const val SEARCH_LIMIT = 3

        /**
         * Null arguments are stored as null and read back in onCreate as empty strings.
         */
        fun newInstance(path: String?, serviceName: String?): AirableSearchFragment {
            val fragment = AirableSearchFragment()
            fragment.arguments = bundleOf(PATH to path, SERVICE_NAME to serviceName)
            return fragment
        }
    }
}
