/*
 * Shows one playlist as a list. The presenter fills a single GroupAdapter through the View
 * methods: a header, the directory rows, an optional footer and a blank item, in the order it
 * calls them. User actions are pushed into PublishSubjects that the presenter subscribes to; these
 * are row taps, row interactions, the header play button and the more menu item. Outside notices
 * of a playlist change or deletion reach the presenter the same way. The path argument is read
 * once in onCreate to build the presenter. The presenter is registered in onResume and
 * unregistered in onPause.
 */
package com.miretro.streammagic.library.airable.playlists

import android.content.Context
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
import com.miretro.streammagic.home.INowPlayingCallback
import com.miretro.streammagic.home.hub.groupie.BlankItem
import com.miretro.streammagic.library.airable.IAirablePlaylistChangesListener
import com.miretro.streammagic.library.airable.groupie.AirableDirectoryItem
import com.miretro.streammagic.library.common.LibraryBaseFragment
import com.miretro.streammagic.library.groupie.AlbumHeaderItem
import com.miretro.streammagic.library.qobuz.groupie.QobuzPlaylistFooterItem
import com.miretro.streammagic.utils.TimeUtils
import com.xwray.groupie.GroupAdapter
import com.xwray.groupie.GroupieViewHolder
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject
import java.text.DateFormat

class AirablePlaylistFragment
    : LibraryBaseFragment(), AirablePlaylistPresenter.View, IAirablePlaylistChangesListener {

    companion object {
        const val TAG = "AirablePlaylistFragment"
        /**
         * Argument key for the playlist path; a null path is stored as null and becomes an empty
         * string in onCreate.
         */
        private const val PATH = "path"

        /**
         * Puts the path into the arguments bundle, so it is restored when the fragment is
         * recreated.
         */
        fun newInstance(path: String?): AirablePlaylistFragment {
            AirablePlaylistFragment().run {
                arguments = bundleOf(PATH to path)
                return this
            }
        }
    }

    // Holds every list item in insertion order; clear removes the header, rows and footer
    // together.
    private var groupAdapter: GroupAdapter<GroupieViewHolder> = GroupAdapter()
    private var binding: FragmentQobuzPlaylistBinding? = null
    private var nowPlayingCallback: INowPlayingCallback? = null
    // Set in onCreate, which runs before onResume, so it is initialised by the time register is
    // called.
    private lateinit var presenter: AirablePlaylistPresenter<AirablePlaylistPresenter.View>

    // Every AirableDirectoryItem gets this subject for taps and the interaction subject below; the
    // presenter reads them through onItemClick and onTrackInteraction.
    private val directoryItemPublishSubject: PublishSubject<Directory> = PublishSubject.create()
    private val interactionPublishSubject: PublishSubject<Directory> = PublishSubject.create()
    private val playlistChangedPublishSubject: PublishSubject<Unit> = PublishSubject.create()
    private val playlistDeletedPublishSubject: PublishSubject<Unit> = PublishSubject.create()
    private val headerButtonClickedPublishSubject: PublishSubject<Unit> = PublishSubject.create()
    private val moreClickedPublishSubject: PublishSubject<Unit> = PublishSubject.create()

    // Fails immediately if the host does not implement INowPlayingCallback, so the callback is set
    // whenever the fragment is attached.
    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is INowPlayingCallback) {
            nowPlayingCallback = context
        } else {
            throw ClassCastException("$context must implement INowPlayingCallback")
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Required for onCreateOptionsMenu to run, so the more item appears.
        setHasOptionsMenu(true)
        val path = arguments?.getString(PATH).orEmpty()
        presenter = AirablePlaylistPresenter(path)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        inflater.inflate(R.menu.more_menu, menu)
    }

    override fun onOptionsItemSelected(menuItem: MenuItem): Boolean {
        return when (menuItem.itemId) {
            R.id.more_menu_item -> {
                // The tap is only forwarded to the presenter through onMoreClicked; returning true
                // marks it as handled.
                moreClickedPublishSubject.onNext(Unit)
                true
            }
            else ->
                super.onOptionsItemSelected(menuItem)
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

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {

        binding = FragmentQobuzPlaylistBinding.inflate(inflater, container, false)
        binding?.qobuzPlaylistRecyclerView?.apply {
            layoutManager = LinearLayoutManager(context)
            adapter = groupAdapter
            // Touches are reported to fragmentTouchListener, and returning false lets the list
            // still scroll and handle taps.
            setOnTouchListener { _, motionEvent ->
                fragmentTouchListener?.onFragmentTouch(motionEvent)
                return@setOnTouchListener false
            }
        }
        return binding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the views; later calls to the binding-based methods then do nothing because of
        // the ?. calls.
        binding = null
    }

    override fun onItemClick(): Observable<Directory> {
        return directoryItemPublishSubject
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

    override fun setCreator(creator: String) {
        // Writes the subtitle of the layout's own header view, not the AlbumHeaderItem in the
        // adapter.
        binding?.qobuzPlaylistHeader?.playlistHeaderSubtitle?.text = creator
    }

    override fun addItems(directories: List<Directory>) {
        // Rows are appended after the existing items, not swapped in; clear is what empties the
        // list.
        directories?.map { AirableDirectoryItem(it, directoryItemPublishSubject, interactionPublishSubject) }
                ?.let {
                    groupAdapter.addAll(it)
                }
    }

    override fun setFooter(
            created: Long?,
            updated: Long?,
            description: String?,
            size: Int,
            duration: Int
    ) {
        // The Long timestamps are formatted by DateFormat as milliseconds since the epoch, in the
        // default locale's date style.
        val updatedOnText = updated?.let {
            getString(
                    R.string.qobuz_updated_on,
                    DateFormat.getDateInstance().format(updated)
            )
        }

        val createdOnText = created?.let {
            getString(
                    R.string.qobuz_created_on,
                    DateFormat.getDateInstance().format(created)
            )
        }

        // Both values must be positive. For example, size 12 with duration 3600 gives a count line
        // with TimeUtils' text for 3600 seconds, while size 12 with duration 0 gives null.
        val trackCount = if (duration > 0 && size > 0)
            getString(
                    R.string.qobuz_track_count,
                    size,
                    TimeUtils.secondsToHoursMinutesString(duration, context)
            )
        else
            null

        // The footer is added only if at least one of the four texts exists, so a playlist with no
        // metadata gets no footer.
        if (description != null || updatedOnText != null || createdOnText != null || trackCount != null) {
            groupAdapter.add(
                    QobuzPlaylistFooterItem(
                            created = createdOnText,
                            updated = updatedOnText,
                            info = trackCount,
                            description = description
                    )
            )
        }
    }

    override fun addHeader(directory: Directory) {
        // The art is requested as a square image with minSize 500. The header's play-all button
        // emits into headerButtonClickedPublishSubject, which the presenter sees through
        // onButtonClick.
        groupAdapter.add(
                AlbumHeaderItem(
                        title = directory.title,
                        subtitle = getCreatedByText(directory),
                        info = getDurationText(directory),
                        artUrl = AirableImageUtils.getSquareImage(
                                directory.images, minSize = 500
                        ),
                        buttonClickedPublishSubject = headerButtonClickedPublishSubject,
                        buttonText = getString(R.string.library_play_all)
                )
        )
    }

    private fun getCreatedByText(directory: Directory?): String? {
        return directory?.creator?.title?.let {
            getString(R.string.library_created_by, it)
        }
    }

    private fun getDurationText(directory: Directory): String? {
        // Unlike the footer, only the duration must be positive here; a missing size is shown as 0
        // tracks.
        return if ((directory.duration ?: 0) > 0) {
            getString(
                    R.string.qobuz_track_count,
                    directory.size ?: 0,
                    TimeUtils.secondsToHoursMinutesString(directory.duration, context)
            )
        } else {
            null
        }
    }

    override fun clear() {
        groupAdapter.clear()
    }

    override fun close() {
        // Closes by triggering back navigation, so the host activity decides what is popped.
        activity?.onBackPressed()
    }

    override fun getLoadingPressBar(): ProgressBar? {
        return binding?.qobuzPlaylistProgressBar
    }

    override fun getEmptyView(): View? {
        return binding?.qobuzPlaylistNoContentTextView
    }

    override fun onPlaylistChanged(): Observable<Unit> {
        return playlistChangedPublishSubject
    }

    override fun onPlaylistDeleted(): Observable<Unit> {
        return playlistDeletedPublishSubject
    }

    // Both listener callbacks ignore the directory and only notify the presenter through the
    // subjects.
    override fun onPlaylistChanged(directory: Directory?) {
        playlistChangedPublishSubject.onNext(Unit)
    }

    override fun onPlaylistDeleted(directory: Directory?) {
        playlistDeletedPublishSubject.onNext(Unit)
    }

    override fun addBlankItem() {
        groupAdapter.add(BlankItem())
    }
}
