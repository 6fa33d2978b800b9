// Written for the missing library.airable.artists.AirableArtistFragment, from its caller
// (MediaLibraryFragment.showAirableArtist), its presenter AirableArtistPresenter and the
// neighbouring AirableAlbumFragment and AirableSearchFragment.
package com.miretro.streammagic.library.airable.artists

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.LinearLayoutManager
import com.miretro.streammagic.R
import com.miretro.streammagic.airable.model.Directory
import com.miretro.streammagic.airable.utils.AirableImageUtils
import com.miretro.streammagic.databinding.FragmentQobuzPlaylistBinding
import com.miretro.streammagic.library.airable.groupie.AirableArtistHeaderItem
import com.miretro.streammagic.library.airable.groupie.AirableDirectoryItem
import com.miretro.streammagic.library.common.LibraryBaseFragment
import com.miretro.streammagic.library.groupie.AlbumHeaderItem
import com.xwray.groupie.GroupAdapter
import com.xwray.groupie.GroupieViewHolder
import com.xwray.groupie.Section
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

/**
 * Shows an Airable artist: a header with the artist mix button, then one section per nested
 * directory (each with a view-all link), or the plain entries when there are no sections.
 */
class AirableArtistFragment : LibraryBaseFragment(), AirableArtistPresenter.View {

    companion object {
        const val TAG = "AirableArtistFragment"
        private const val PATH = "path"

        /**
         * The path goes into the arguments bundle under PATH, and onCreate reads it back, so it
         * survives the fragment being recreated. A null path reaches the presenter as null.
         */
        fun newInstance(path: String?): AirableArtistFragment {
            val fragment = AirableArtistFragment()
            fragment.arguments = bundleOf(PATH to path)
            return fragment
        }
    }

    /**
     * Built in onCreate from the path argument, registered in onResume and unregistered in
     * onPause, so it reacts to the subjects below only while the fragment is in front.
     */
    private lateinit var presenter: AirableArtistPresenter<AirableArtistPresenter.View>
    /**
     * Kept in a field, so the rows outlive onDestroyView and a recreated RecyclerView gets the
     * same adapter back.
     */
    private val groupAdapter: GroupAdapter<GroupieViewHolder> = GroupAdapter()

    /**
     * PublishSubjects hold no value, so a click while the presenter is not registered is dropped.
     * Top-level entries from addItems report through this subject and section entries through
     * directoryItemClickedPublishSubject, so the presenter can tell them apart.
     */
    private val itemClickedPublishSubject: PublishSubject<Directory> = PublishSubject.create()
    private val directoryItemClickedPublishSubject: PublishSubject<Directory> = PublishSubject.create()
    private val interactionPublishSubject: PublishSubject<Directory> = PublishSubject.create()
    private val viewAllPublishSubject: PublishSubject<Directory> = PublishSubject.create()
    private val headerButtonClickedPublishSubject: PublishSubject<Unit> = PublishSubject.create()
    private val moreClickedPublishSubject: PublishSubject<Unit> = PublishSubject.create()

    private var binding: FragmentQobuzPlaylistBinding? = null
    /**
     * Starts false. setMoreMenuVisible sets it and onPrepareOptionsMenu applies it to the more
     * item.
     */
    private var moreMenuVisible = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without this, onCreateOptionsMenu and onPrepareOptionsMenu are not called for this
        // fragment.
        setHasOptionsMenu(true)
        presenter = AirableArtistPresenter(arguments?.getString(PATH))
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        inflater.inflate(R.menu.more_menu, menu)
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        super.onPrepareOptionsMenu(menu)
        menu.findItem(R.id.more_menu_item)?.isVisible = moreMenuVisible
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.more_menu_item -> {
                // The click reaches the presenter through onMoreClicked, and returning true marks
                // the item handled.
                moreClickedPublishSubject.onNext(Unit)
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun onResume() {
        super.onResume()
        presenter.register(this)
    }

    override fun onPause() {
        super.onPause()
        presenter.unregister()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = FragmentQobuzPlaylistBinding.inflate(inflater, container, false)

        binding?.qobuzPlaylistRecyclerView?.apply {
            layoutManager = LinearLayoutManager(context)
            adapter = groupAdapter
            setOnTouchListener { _, motionEvent ->
                fragmentTouchListener?.onFragmentTouch(motionEvent)
                // Returning false lets the list still scroll and handle the touch after it is
                // passed on.
                false
            }
        }
        // The artist header is added as the first adapter item by addHeader.
        binding?.qobuzPlaylistHeader?.root?.visibility = View.GONE

        return binding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // After this, getLoadingPressBar and getEmptyView return null until the view is created
        // again.
        binding = null
    }

    override fun getLoadingPressBar(): ProgressBar? {
        return binding?.qobuzPlaylistProgressBar
    }

    override fun getEmptyView(): View? {
        return binding?.qobuzPlaylistNoContentTextView
    }

    override fun showArtist(path: String) {
        airableBrowseListener?.showAirableArtist(path)
    }

    override fun showPlaylist(path: String) {
        airableBrowseListener?.showAirablePlaylist(path)
    }

    override fun showAlbum(path: String) {
        airableBrowseListener?.showAirableAlbum(path)
    }

    override fun showDirectory(path: String) {
        airableBrowseListener?.showAirableDirectory(path)
    }

    override fun onViewAll(): Observable<Directory> {
        return viewAllPublishSubject
    }

    /**
     * showDirectory and viewAll both open a directory, and with no browse listener each of these
     * forwarding calls does nothing.
     */
    override fun viewAll(path: String) {
        airableBrowseListener?.showAirableDirectory(path)
    }

    override fun clear() {
        // Removes the header, the sections and the items alike, so a reload rebuilds the list from
        // empty.
        groupAdapter.clear()
    }

    /**
     * A null buttonText (no playable artist mix) leaves the header without a button.
     */
    override fun addHeader(directory: Directory, buttonText: String?) {
        // The header asks AirableImageUtils for a square image with minSize 500. Its button is
        // routed through headerButtonClickedPublishSubject, which the presenter gets from
        // onButtonClick.
        groupAdapter.add(AlbumHeaderItem(title = directory.title,
                artUrl = AirableImageUtils.getSquareImage(directory.images, minSize = 500),
                buttonClickedPublishSubject = headerButtonClickedPublishSubject,
                isSquare = false,
                buttonText = buttonText))
    }

    override fun addSection(directory: Directory) {
        // The section's header sends view-all clicks to viewAllPublishSubject, which is read
        // through onViewAll. A directory with null content or entries yields a section with only
        // that header.
        val section = Section(AirableArtistHeaderItem(directory, viewAllPublishSubject))
        directory.content?.entries?.let { entries ->
            section.update(entries.map {
                AirableDirectoryItem(it, directoryItemClickedPublishSubject, interactionPublishSubject)
            })
        }
        groupAdapter.add(section)
    }

    override fun addItems(directories: List<Directory>?) {
        // A null list adds nothing. Each item is appended after whatever header or sections were
        // added before, in call order.
        directories?.forEach {
            groupAdapter.add(AirableDirectoryItem(it, itemClickedPublishSubject, interactionPublishSubject))
        }
    }

    override fun onButtonClick(): Observable<Unit> {
        return headerButtonClickedPublishSubject
    }

    override fun onItemClick(): Observable<Directory> {
        return itemClickedPublishSubject
    }

    override fun onDirectoryItemClick(): Observable<Directory> {
        return directoryItemClickedPublishSubject
    }

    override fun onItemInteraction(): Observable<Directory> {
        return interactionPublishSubject
    }

    override fun onMoreClicked(): Observable<Unit> {
        return moreClickedPublishSubject
    }

    override fun setMoreMenuVisible(visible: Boolean) {
        moreMenuVisible = visible
        // Makes the menu prepare again so the new flag takes effect. While detached, only the flag
        // changes, and it is applied at the next preparation.
        activity?.invalidateOptionsMenu()
    }
}
