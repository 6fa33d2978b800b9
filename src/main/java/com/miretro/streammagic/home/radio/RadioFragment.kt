/*
 * Shows radio stations as a vertical list of genre sections, each holding a horizontal carousel,
 * and switches to a flat list of search results, acting as the passive view for RadioPresenter.
 * The presenter is created in onCreate, registered in onResume and unregistered in onPause. It
 * reads user actions from the Observable methods, which are backed by PublishSubjects fed by
 * click, focus and chip listeners. It pushes results back through the view methods, which build
 * Groupie items into the fragment-level groupAdapter. View-bound calls go through the nullable
 * binding, so they do nothing once onDestroyView has cleared it.
 */
package com.miretro.streammagic.home.radio

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup

import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager

import com.miretro.streammagic.R
import com.miretro.streammagic.analytics.AnalyticsHelper
import com.miretro.streammagic.analytics.model.AnalyticsEventType
import com.miretro.streammagic.common.FragmentTouchListener
import com.miretro.streammagic.databinding.FragmentRadioBinding
import com.miretro.streammagic.home.SnackbarHostInterface
import com.miretro.streammagic.home.hub.groupie.BlankItem
import com.miretro.streammagic.home.hub.groupie.CarouselItem
import com.miretro.streammagic.home.hub.groupie.CarouselItemDecoration
import com.miretro.streammagic.home.radio.customURL.RadioCustomStreamDialogFragment
import com.miretro.streammagic.home.radio.groupie.RadioCarouselItem
import com.miretro.streammagic.home.radio.groupie.RadioItem
import com.miretro.streammagic.home.radio.groupie.RadioListSection
import com.miretro.streammagic.home.radio.model.FirestoreRadioSectionNames
import com.miretro.streammagic.home.radio.model.RadioAndSectionName
import com.miretro.streammagic.home.radio.model.RadioList
import com.miretro.streammagic.home.radio.playto.RadioPlayToDeviceFragment
import com.miretro.streammagic.radio.model.data.Radio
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

@Suppress("Unused")
class RadioFragment : Fragment(), RadioPresenter.View {

    /**
     * Set in onCreateView and nulled in onDestroyView; every access is null-safe, so presenter
     * calls that arrive while there is no view are ignored.
     */
    private var binding: FragmentRadioBinding? = null
    /**
     * Both host interfaces are taken from the context in onAttach; the touch listener that uses
     * this one is only attached to views created after that.
     */
    private lateinit var fragmentTouchListener: FragmentTouchListener
    private lateinit var snackbarHostInterface: SnackbarHostInterface

    private lateinit var presenter: RadioPresenter

    // Observable sources for Output
    private val stationClickPublishSubject =
        PublishSubject.create<RadioAndSectionName>()
    /**
     * A PublishSubject does not replay, so focus changes emitted before the presenter subscribes
     * are lost.
     */
    private val hasFocusPublishSubject = PublishSubject.create<Boolean>()
    /**
     * Lives as long as the fragment rather than the view, so its groups survive a view rebuild and
     * are reattached to the new RecyclerView in onCreateView.
     */
    private val groupAdapter = GroupAdapter<GroupieViewHolder>()

    /**
     * Lazy because reading resources needs an attached fragment; one decoration instance is shared
     * by every carousel built in addStationsToSection.
     */
    private val carouselDecoration by lazy {
        CarouselItemDecoration(
            resources.getDimensionPixelSize(R.dimen.margin_small)
        )
    }
    private val chipClickedPublishSubject = PublishSubject.create<String>()
    private val clearClickedPublishSubject = PublishSubject.create<Unit>()
    /**
     * Reassigned on every history update and set to null when the history list is null. Dropped
     * with the view, since the chips belong to its chip group.
     */
    private var chips: List<Chip>? = null

    companion object {
        const val TAG = "RadioFragment"
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentRadioBinding.inflate(inflater, container, false)
        val view = binding?.root
        binding?.radioByGenreRecyclerview?.apply {
            layoutManager = LinearLayoutManager(context)
            adapter = groupAdapter
            // Touches on the list close the keyboard and are forwarded to the host activity.
            setOnTouchListener(onTouchListener)
        }
        binding?.radioByGenreSearchView?.let { searchView ->
            KeyboardVisibilityHelper.setupKeyboardVisibilityHandling(
                this,
                searchView
            ) { hasFocus ->
                hasFocusPublishSubject.onNext(hasFocus)
            }
        }

        binding?.searchHistoryClearButton?.setOnClickListener {
            clearClickedPublishSubject.onNext(Unit)
        }
        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Detaching the adapter lets the destroyed RecyclerView be released while groupAdapter
        // lives on with the fragment.
        binding?.radioByGenreRecyclerview?.adapter = null
        chips = null
        binding = null
    }

    override fun onSearch(): Observable<CharSequence> {
        // Debounced by 300 ms so the presenter sees a query only after typing pauses; debounce
        // emits on another scheduler, hence the switch back to the main thread. Without a view the
        // stream is empty and completes at once.
        return binding?.radioByGenreSearchView?.let { searchView ->
            searchView.queryTextChanges()
                .debounce(300, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
        } ?: Observable.empty()
    }

    override fun onSearchFocusChange(): Observable<Boolean> = hasFocusPublishSubject

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
        presenter = RadioPresenter()

        // Only flat search-result rows are RadioItems; their clicks carry NOT_A_SECTION because
        // they belong to no genre section.
        groupAdapter.setOnItemClickListener { item, _ ->
            if (item is RadioItem) {
                stationClickPublishSubject.onNext(
                    RadioAndSectionName(
                        item.radio,
                        FirestoreRadioSectionNames.NOT_A_SECTION
                    )
                )
            }
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        inflater.inflate(R.menu.radio_add_custom_menu, menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean =
        when (item.itemId) {
            R.id.radio_add_custom -> {
                addCustomRadio()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }

    private fun addCustomRadio() {
        AnalyticsHelper.logEvent(AnalyticsEventType.VIEW_CUSTOM_URL)
        RadioCustomStreamDialogFragment().show(parentFragmentManager, "CustomRadio")
    }

    override fun onPause() {
        super.onPause()
        closeKeyboard()
        // Unregistering on pause and registering on resume means the presenter only drives this
        // view while it is in the foreground.
        presenter.unregister()
    }

    override fun onResume() {
        super.onResume()
        presenter.register(this)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Fails fast with ClassCastException if the host lacks either interface.
        fragmentTouchListener = context as? FragmentTouchListener
            ?: throw ClassCastException("$context must implement FragmentTouchListener")
        snackbarHostInterface = context as? SnackbarHostInterface
            ?: throw ClassCastException("$context must implement SnackbarHostInterface")
    }

    override fun updateRadioListSection(radioList: RadioList) {
        // Updates the first RadioListSection whose list equals the given one, rebuilding its
        // carousel, then stops; if none matches, nothing changes.
        val groupCount = groupAdapter.groupCount
        for (i in 0 until groupCount) {
            val item = groupAdapter.getGroup(i)
            if (item is RadioListSection && radioList == item.radioList) {
                addStationsToSection(radioList, item, onTouchListener)
                break
            }
        }
    }

    override fun addBlankItem() {
        groupAdapter.add(BlankItem())
    }

    override fun addRadioListSection(radioList: RadioList) {
        val section = RadioListSection(radioList)
        // Stations are filled in before the section is added, so it enters the adapter already
        // populated.
        addStationsToSection(radioList, section, onTouchListener)
        groupAdapter.add(section)
    }

    private fun addStationsToSection(
        radioList: RadioList,
        section: Section,
        onTouchListener: View.OnTouchListener
    ) {
        val stationsAdapter = GroupAdapter<GroupieViewHolder>()
        stationsAdapter.apply {
            // Carousel clicks are tagged with this list's section name, unlike search-result rows.
            setOnItemClickListener { item, _ ->
                stationClickPublishSubject.onNext(
                    RadioAndSectionName(
                        (item as RadioCarouselItem).getStation(),
                        radioList.sectionName
                    )
                )
            }
        }
        radioList.stations?.forEach { station ->
            stationsAdapter.add(RadioCarouselItem(station))
        }

        // A null or empty station list skips the update, so a newly created section stays empty
        // and an existing one keeps its old carousel.
        if (stationsAdapter.groupCount > 0) {
            // The section's content is replaced by a single carousel item that holds the nested
            // stationsAdapter.
            section.update(
                listOf(
                    CarouselItem(
                        titleResId = radioList.title,
                        iconResId = R.drawable.ic_menu_radio_hub,
                        carouselDecoration = carouselDecoration,
                        carouselAdapter = stationsAdapter,
                        onTouchListener = onTouchListener
                    )
                )
            )
        }
    }

    override fun onStationClick(): Observable<RadioAndSectionName> = stationClickPublishSubject

    override fun clear() {
        groupAdapter.clear()
    }

    override fun showSearchResults(radios: List<Radio>) {
        // Rows are appended after whatever groups already exist, followed by a trailing BlankItem;
        // clear() has to run first for the results to replace earlier content.
        radios.forEach { radio -> radio?.let { groupAdapter.add(RadioItem(it)) } }
        groupAdapter.add(BlankItem())
    }

    override fun showProgressBar(show: Boolean) {
        binding?.radioByGenreProgressbar?.apply {
            visibility = if (show) View.VISIBLE else View.GONE
        }
    }

    override fun setNoResultsPrompt(query: String) {
        binding?.radioByGenreEmptyMessageTextView?.text =
            getString(R.string.radio_search_no_results, query)
    }

    override fun showNoResultsPrompt(show: Boolean) {
        binding?.radioByGenreEmptyMessage?.apply {
            visibility = if (show) View.VISIBLE else View.GONE
        }
    }

    /**
     * Shown in the child fragment manager under a tag built from the station id, for example
     * "STATION:42" for id 42.
     */
    override fun showRadioPlayTo(radio: Radio) =
        RadioPlayToDeviceFragment.newInstance(
            radio.title,
            radio.slogan,
            radio.image,
            radio,
            R.menu.radio_add_to_queue_menu
        )
            .show(childFragmentManager, "STATION:" + radio.id)

    override fun closeKeyboard() {
        binding?.radioByGenreSearchView?.let { view ->
            KeyboardVisibilityHelper.closeKeyboard(this, view)
        }
    }

    private val onTouchListener = View.OnTouchListener { _: View, event: MotionEvent ->
        closeKeyboard()
        // Pass touch event to FragmentTouchListener
        fragmentTouchListener.onFragmentTouch(event)
        // Returning false leaves the event unconsumed, so the list still scrolls and handles item
        // clicks.
        return@OnTouchListener false
    }

    override fun currentQuery(): String? = binding?.radioByGenreSearchView?.query?.toString()
    /**
     * Both report null or false when there is no view.
     */
    override fun hasSearchFocus(): Boolean = binding?.radioByGenreSearchView?.hasFocus() ?: false

    override fun showHistory(show: Boolean) {
        binding?.searchHistoryGroup?.visibility = if (show) View.VISIBLE else View.GONE
    }

    override fun updateHistory(searches: List<String>?) {
        binding?.searchHistoryChipGroup?.let { group ->
            group.removeAllViews()
            chips = searches?.map { getChip(it) }
            chips?.forEach { group.addView(it) }
        }
    }

    override fun onSearchHistoryClicks(): Observable<String> = chipClickedPublishSubject

    override fun onClearHistoryClicks(): Observable<Unit> = clearClickedPublishSubject

    override fun updateSearchText(text: String) {
        // Passing false sets the query text without submitting it.
        binding?.radioByGenreSearchView?.setQuery(text, false)
    }

    /**
     * Each chip emits the string it was built from on the history-click stream when tapped.
     */
    private fun getChip(text: String) = Chip(requireContext()).apply {
        this.text = text
        typeface = ResourcesCompat.getFont(context, R.font.ca_font_family)
        isCheckable = false
        setChipBackgroundColorResource(R.color.color_eq_chip)
        isCheckedIconVisible = false
        setOnClickListener { chipClickedPublishSubject.onNext(text) }
    }
}
