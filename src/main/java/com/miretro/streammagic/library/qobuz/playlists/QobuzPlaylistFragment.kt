/*
 * Shows one Qobuz playlist as a header with artwork, title and creator, followed by a list of
 * track rows and a footer. The playlist comes from the fragment arguments and drives a presenter,
 * which is registered in onResume and unregistered in onPause. The presenter fills the screen
 * through the View methods and reads user actions from the observables returned here. Track taps,
 * playlist edits and added tracks reach the presenter through PublishSubjects, which hand each
 * event only to subscribers present at that moment.
 */
package com.miretro.streammagic.library.qobuz.playlists

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import com.miretro.streammagic.R
import com.miretro.streammagic.databinding.FragmentQobuzPlaylistBinding
import com.miretro.streammagic.home.INowPlayingCallback
import com.miretro.streammagic.library.common.LibraryBaseFragment
import com.miretro.streammagic.library.qobuz.groupie.QobuzPlaylistFooterItem
import com.miretro.streammagic.library.qobuz.groupie.QobuzTrackItem
import com.miretro.streammagic.library.qobuz.model.QobuzContainer
import com.miretro.streammagic.library.qobuz.playto.QobuzPlayToDeviceFragment
import com.miretro.streammagic.model.Constants
import com.miretro.streammagic.qobuz.model.Playlist
import com.miretro.streammagic.qobuz.model.Track
import com.miretro.streammagic.utils.TimeUtils
import com.jakewharton.rxbinding3.view.clicks
import com.squareup.picasso.Picasso
import com.xwray.groupie.GroupAdapter
import com.xwray.groupie.GroupieViewHolder
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject
import java.text.DateFormat
import java.util.concurrent.TimeUnit

/**
 * Shows a Qobuz playlist's header and its tracks.
 */
class QobuzPlaylistFragment : LibraryBaseFragment(),
    QobuzPlaylistPresenter.View,
    IQobuzPlaylistTracksRemovedListener,
    IQobuzPlaylistModifiedListener,
    IQobuzPlaylistTrackAddedListener {

    /**
     * Nulled in onDestroyView, so every view method reads it with ?. and does nothing while no
     * view exists.
     */
    private var binding: FragmentQobuzPlaylistBinding? = null

    private var nowPlayingCallback: INowPlayingCallback? = null

    private lateinit var playlist: Playlist
    private lateinit var presenter: QobuzPlaylistPresenter

    private val groupAdapter = GroupAdapter<GroupieViewHolder>()
    /**
     * Passed to every track row, so taps on any row flow out of one stream through
     * onTrackSelected.
     */
    private val trackPublishSubject: PublishSubject<Track> = PublishSubject.create()
    private val trackInteractionPublishSubject: PublishSubject<Track> = PublishSubject.create()
    private val playlistModifiedPublishSubject: PublishSubject<Playlist> = PublishSubject.create()
    private val trackAddedPublishSubject: PublishSubject<Unit> = PublishSubject.create()

    /**
     * The host activity must implement INowPlayingCallback; attaching to any other context throws
     * ClassCastException.
     */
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
        setHasOptionsMenu(true)

        // The key is filled by newInstance; without arguments requireArguments throws, so the
        // fragment must be created through newInstance.
        playlist = requireArguments().getSerializable(PLAYLIST) as Playlist
        presenter = QobuzPlaylistPresenter(playlist)
    }

    override fun onResume() {
        super.onResume()
        // Registration is tied to the resumed state, so the presenter drives the view only between
        // onResume and onPause.
        presenter.register(this)
    }

    override fun onPause() {
        super.onPause()
        presenter.unregister()
    }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        binding = FragmentQobuzPlaylistBinding.inflate(inflater, container, false).apply {
            qobuzPlaylistRecyclerView?.apply {
                layoutManager = LinearLayoutManager(context)
                adapter = groupAdapter
                // Touches are forwarded to fragmentTouchListener, and returning false leaves the
                // event to the RecyclerView so scrolling and taps still work.
                setOnTouchListener { _, motionEvent ->
                    fragmentTouchListener?.onFragmentTouch(motionEvent)
                    false
                }
            }
        }
        return binding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    /**
     * The image count picks the layout: zero or one shows the single artwork view, two or more
     * shows the four-tile mini grid.
     */
    override fun showArtwork(playlist: Playlist?) {
        val imagesArtList = playlist?.images300

        binding?.let {
            binding?.qobuzPlaylistHeader?.let {
                // Elvis binds tighter than <=, so this compares (size or 0) with 1; a null list
                // counts as empty.
                it.playlistHeaderArtwork.visibility = if (imagesArtList?.size ?: 0 <= 1) View.VISIBLE else View.INVISIBLE
                it.playlistMiniArtGroup.visibility = if (imagesArtList?.size ?: 0 > 1) View.VISIBLE else View.INVISIBLE

                when (imagesArtList?.size ?: 0) {
                    0 -> it.playlistHeaderArtwork.setImageResource(R.drawable.ic_qobuz_playlist)
                    1 -> setArtImage(it.playlistHeaderArtwork, imagesArtList?.get(0))
                    // With two images the tiles read 0,1,1,0, so the same images sit on opposite
                    // diagonals; with three images the tiles read 0,1,2,0.
                    2 -> {
                        setArtImage(it.playlistHeaderMiniArt1, imagesArtList?.get(0))
                        setArtImage(it.playlistHeaderMiniArt2, imagesArtList?.get(1))
                        setArtImage(it.playlistHeaderMiniArt3, imagesArtList?.get(1))
                        setArtImage(it.playlistHeaderMiniArt4, imagesArtList?.get(0))
                    }
                    3 -> {
                        setArtImage(it.playlistHeaderMiniArt1, imagesArtList?.get(0))
                        setArtImage(it.playlistHeaderMiniArt2, imagesArtList?.get(1))
                        setArtImage(it.playlistHeaderMiniArt3, imagesArtList?.get(2))
                        setArtImage(it.playlistHeaderMiniArt4, imagesArtList?.get(0))
                    }
                    else -> {
                        setArtImage(it.playlistHeaderMiniArt1, imagesArtList?.get(0))
                        setArtImage(it.playlistHeaderMiniArt2, imagesArtList?.get(1))
                        setArtImage(it.playlistHeaderMiniArt3, imagesArtList?.get(2))
                        setArtImage(it.playlistHeaderMiniArt4, imagesArtList?.get(3))
                    }
                }
            }
        }
    }

    /**
     * A null url leaves the view as it is; otherwise Picasso shows the playlist icon while loading
     * and scales the image to fit inside the view.
     */
    private fun setArtImage(imageView: ImageView, url: String?) {
        url?.let {
            Picasso.get()
                .load(it)
                .fit()
                .centerInside()
                .placeholder(R.drawable.ic_qobuz_playlist)
                .into(imageView)
        }
    }

    override fun setTitle(title: String?) {
        binding?.qobuzPlaylistHeader?.playlistHeaderTitle?.setText(title)
    }

    override fun setCreator(creator: String?) {
        binding?.qobuzPlaylistHeader?.playlistHeaderSubtitle?.text = creator
    }

    /**
     * Appends one row per track without clearing; the presenter calls clear first when it needs a
     * fresh list. A null list adds nothing.
     */
    override fun addTracks(tracks: List<Track>?) {
        tracks?.forEach {
            groupAdapter.add(
                QobuzTrackItem(it, trackPublishSubject, trackInteractionPublishSubject)
            )
        }
    }

    override fun showQobuzPlayTo(track: Track) {
        // The tag contains the track id, so each track gets its own dialog tag in the child
        // fragment manager.
        QobuzPlayToDeviceFragment.newTrackInContainerInstance(
            track.title,
            track.album?.artist?.name,
            track.album?.image?.thumbnail,
            QobuzContainer(playlist, track)
        ).show(childFragmentManager, "QOBUZ:TRACK:${track.id}")
    }

    /**
     * Appends the footer after whatever rows are already present, with dates formatted in the
     * default locale and the duration in seconds turned into hours and minutes.
     */
    override fun addFooter(created: Long?,
                           updated: Long?,
                           description: String?,
                           tracks: Int?,
                           duration: Int?) {
        groupAdapter.add(QobuzPlaylistFooterItem(
            getString(R.string.qobuz_created_on,
                DateFormat.getDateInstance().format(created)),
            getString(R.string.qobuz_updated_on,
                DateFormat.getDateInstance().format(updated)),
            getString(R.string.qobuz_track_count, tracks, TimeUtils.secondsToHoursMinutesString(duration, context)),
            description
        ))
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

    companion object {

        private const val PLAYLIST = "qobuz_playlist"

        fun newInstance(playlist: Playlist): Fragment {
            val bundle = Bundle()
            bundle.putSerializable(PLAYLIST, playlist)

            return QobuzPlaylistFragment().apply {
                arguments = bundle
            }
        }
    }

    override fun onTrackSelected(): Observable<Track> {
        return trackPublishSubject
    }

    override fun onTrackInteractionButtonClicked(): Observable<Track> {
        return trackInteractionPublishSubject
    }

    override fun onPlaylistModifyRequested(): Observable<Playlist> {
        return playlistModifiedPublishSubject
    }

    override fun onTrackAdded(): Observable<Unit> {
        return trackAddedPublishSubject
    }

    /**
     * Called by another screen when a track is added, and turned into an event that the presenter
     * observes through onTrackAdded.
     */
    override fun onPlaylistTrackAdded() {
        trackAddedPublishSubject.onNext(Unit)
    }

    /**
     * Emits a click only after the button has been quiet for BUTTON_DEBOUNCE_MS, which stops
     * repeated taps. If the view is not created yet, an empty observable is returned that
     * completes at once and never emits.
     */
    override fun onPlaylistSelected(): Observable<Unit> {
        return binding?.qobuzPlaylistHeader?.playlistHeaderMenuButton?.let {
                it.clicks()
                    .debounce(Constants.BUTTON_DEBOUNCE_MS, TimeUnit.MILLISECONDS)
            }
            ?: Observable.empty()
    }

    /**
     * Each id is removed on its own scan, so ids [5, 9] remove two rows. Ids with no matching row
     * are ignored.
     */
    override fun onPlaylistTrackIdsRemoved(playlistTrackIds: List<Int>?) {
        playlistTrackIds?.forEach { id -> removePlaylistTrackId(id)}
    }

    /**
     * Scans the list for the first track row whose playlistTrackId matches. The footer and other
     * items are skipped.
     */
    private fun removePlaylistTrackId(playlistTrackId: Int?) {
        if (playlistTrackId != null) {
            for (playlistPosition in 0 until groupAdapter.itemCount) {
                val item = groupAdapter.getItem(playlistPosition)
                if (item is QobuzTrackItem) {
                    if (item.track.playlistTrackId != null && item.track.playlistTrackId == playlistTrackId) {
                        groupAdapter.removeGroup(playlistPosition)
                        // The loop stops after the first removal because removing a row shifts
                        // later positions and shrinks itemCount, so continuing would read past the
                        // end.
                        break
                    }
                }
            }
        }
    }

    /**
     * A null playlist is dropped, and any other value is passed to the presenter through
     * onPlaylistModifyRequested.
     */
    override fun onPlaylistModified(playlist: Playlist?) {
        playlist?.let { playlistModifiedPublishSubject.onNext(it) }
    }
}
