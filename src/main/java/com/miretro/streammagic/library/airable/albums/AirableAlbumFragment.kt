/*
 * Shows one Airable album as a single Groupie list. The presenter is built from the path argument
 * and is registered only while the fragment is resumed. While registered, it fills the list
 * through the add and clear methods, each of which appends items to one shared adapter. User
 * actions go back the other way: the list items emit into the PublishSubjects, and the fragment
 * hands those same subjects out as Observables. The view binding exists only between onCreateView
 * and onDestroyView, and the view getters return null outside that window.
 */
package com.miretro.streammagic.library.airable.albums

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
import com.miretro.streammagic.home.hub.groupie.BlankItem
import com.miretro.streammagic.library.airable.groupie.AirableDirectoryItem
import com.miretro.streammagic.library.airable.utils.AirableUtils
import com.miretro.streammagic.library.common.LibraryBaseFragment
import com.miretro.streammagic.library.groupie.AlbumFooterItem
import com.miretro.streammagic.library.groupie.AlbumHeaderItem
import com.miretro.streammagic.library.qobuz.groupie.QobuzDiscNumberItem
import com.miretro.streammagic.utils.TimeUtils
import com.xwray.groupie.GroupAdapter
import com.xwray.groupie.GroupieViewHolder
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

class AirableAlbumFragment : LibraryBaseFragment(), AirableAlbumPresenter.View {

    companion object {
        const val TAG = "AirableAlbumFragment"
        private const val PATH = "path"

        /**
         * The path is stored in the arguments bundle so it is still there when the fragment is
         * recreated; a null path reaches the presenter as an empty string.
         */
        fun newInstance(path: String?): AirableAlbumFragment {
            val fragment = AirableAlbumFragment()
            val args = bundleOf(PATH to path)
            fragment.arguments = args
            return fragment
        }
    }

    private lateinit var presenter: AirableAlbumPresenter<AirableAlbumPresenter.View>
    private val groupAdapter: GroupAdapter<GroupieViewHolder> = GroupAdapter()

    /**
     * Each subject is given to the list items that emit into it and is also returned by the
     * matching Observable getter. A PublishSubject delivers only to its current subscribers, so a
     * click with no subscriber attached is dropped.
     */
    private val itemClickedPublishSubject: PublishSubject<Directory> = PublishSubject.create()
    private val interactionPublishSubject: PublishSubject<Directory> = PublishSubject.create()
    private val linkClickedPublishSubject: PublishSubject<String> = PublishSubject.create()
    private val headerButtonClickedPublishSubject: PublishSubject<Unit> = PublishSubject.create()
    private val moreClickedPublishSubject: PublishSubject<Unit> = PublishSubject.create()

    /**
     * Nullable so it can be released in onDestroyView, which stops the fragment holding the
     * destroyed view hierarchy.
     */
    private var binding: FragmentQobuzPlaylistBinding? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
        // Created once per fragment instance, before onResume first registers this view with it.
        presenter = AirableAlbumPresenter(arguments?.getString(PATH) ?: "")
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        inflater.inflate(R.menu.more_menu, menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.more_menu_item -> {
                moreClickedPublishSubject.onNext(Unit)
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun onResume() {
        super.onResume()
        // Paired with unregister in onPause, so the presenter drives this view only while it is in
        // the foreground.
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
                // Forward touches to the fragment touch listener without consuming them
                fragmentTouchListener?.onFragmentTouch(motionEvent)
                // Returning false leaves the event unconsumed, so the RecyclerView still scrolls
                // and handles item taps.
                false
            }
        }
        // The layout's own header stays hidden because addHeader puts the album header into the
        // list as an item.
        binding?.qobuzPlaylistHeader?.root?.visibility = View.GONE

        return binding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()

        binding = null
    }

    override fun onItemClick(): Observable<Directory> {
        return itemClickedPublishSubject
    }

    override fun onTrackInteraction(): Observable<Directory> {
        return interactionPublishSubject
    }

    override fun onMoreClicked(): Observable<Unit> {
        return moreClickedPublishSubject
    }

    override fun onButtonClick(): Observable<Unit> {
        return headerButtonClickedPublishSubject
    }

    override fun addItem(directory: Directory) {
        groupAdapter.add(AirableDirectoryItem(directory, itemClickedPublishSubject, interactionPublishSubject, true, context))
    }

    override fun addDiscHeader(disc: Int?) {
        // The disc number is formatted into the string resource as it is; a null disc is passed
        // through unchanged.
        groupAdapter.add(QobuzDiscNumberItem(getString(R.string.qobuz_disc_number, disc)))
    }

    private fun getDurationText(directory: Directory): String? {

        // A null or non-positive duration gives null, so the header and footer leave out the info
        // line. For example, duration 3600 with size 12 formats a track count of 12 together with
        // the hours-and-minutes text. A null size is shown as 0 tracks.
        val durationText = if ((directory.duration ?: 0) > 0) {
            val trackCount = directory.size ?: 0
            val time = TimeUtils.secondsToHoursMinutesString(directory.duration, context)
            getString(R.string.qobuz_track_count, trackCount, time)
        } else null
        return durationText
    }

    override fun addFooter(directory: Directory, duration: Int) {
        // Each of these lines is null when the album has no artist or label title.
        val releaseBy = directory.artist?.title?.let { getString(R.string.qobuz_release_by, it) }
        val releaseByLabel = directory.label?.title?.let { getString(R.string.qobuz_released_by, it) }
        val durationText = getDurationText(directory)
        val released = AirableUtils.iso8601dateToString(directory.released)
        // Genres without a title become empty strings, so the list keeps one entry per genre.
        val genres = directory.genres?.map { it.title ?: "" }
        val description = directory.description
        val copyright = directory.copyright
        // Passing the link subject here means links tapped in the footer reach whoever subscribes
        // through onLinkClicked.
        groupAdapter.add(AlbumFooterItem(releaseBy, releaseByLabel, durationText, genres, released, description, copyright, linkClickedPublishSubject))
    }

    override fun addHeader(directory: Directory) {
        // The artwork is the square image chosen with a minimum size of 500. The play-all button
        // emits on the header subject exposed by onButtonClick.
        groupAdapter.add(AlbumHeaderItem(title = directory.title,
                subtitle = directory.artist?.title,
                info = getDurationText(directory),
                artUrl = AirableImageUtils.getSquareImage(directory.images, minSize = 500),
                buttonClickedPublishSubject = headerButtonClickedPublishSubject,
                buttonText = getString(R.string.library_play_all)))
    }

    override fun clear() {
        groupAdapter.clear()
    }

    override fun getLoadingPressBar(): ProgressBar? {
        return binding?.qobuzPlaylistProgressBar
    }

    override fun getEmptyView(): View? {
        return binding?.qobuzPlaylistNoContentTextView
    }

    override fun onLinkClicked(): Observable<String> {
        return linkClickedPublishSubject
    }

    override fun showAlbumOrArtistLink(path: String) {
        // Does nothing when no browse listener is attached.
        airableBrowseListener?.showAirableAuto(path)
    }

    override fun addBlankItem() {
        groupAdapter.add(BlankItem())
    }
}
