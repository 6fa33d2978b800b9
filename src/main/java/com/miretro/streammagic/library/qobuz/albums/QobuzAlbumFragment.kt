/*
 * Shows one Qobuz album as a scrolling list of header, track rows and footer, with the content
 * supplied by a QobuzAlbumPresenter. The album travels serialized in the fragment arguments. It is
 * read back in onCreate to build the presenter once per fragment instance. The presenter is
 * registered in onResume and unregistered in onPause, and while registered it pushes rows into the
 * adapter. Track taps and interaction-button taps leave through two PublishSubjects shared by
 * every track row, and header menu clicks leave through a debounced click stream. The binding
 * exists only between onCreateView and onDestroyView, so every view access goes through it as a
 * nullable.
 */
package com.miretro.streammagic.library.qobuz.albums

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import com.miretro.streammagic.R
import com.miretro.streammagic.databinding.FragmentQobuzPlaylistBinding
import com.miretro.streammagic.library.common.LibraryBaseFragment
import com.miretro.streammagic.library.qobuz.QobuzUtils
import com.miretro.streammagic.library.qobuz.groupie.QobuzAlbumFooterItem
import com.miretro.streammagic.library.qobuz.groupie.QobuzAlbumTrackItem
import com.miretro.streammagic.library.qobuz.groupie.QobuzDiscNumberItem
import com.miretro.streammagic.library.qobuz.model.QobuzContainer
import com.miretro.streammagic.library.qobuz.playto.QobuzPlayToDeviceFragment
import com.miretro.streammagic.model.Constants
import com.miretro.streammagic.qobuz.model.QobuzAlbum
import com.miretro.streammagic.qobuz.model.Track
import com.miretro.streammagic.utils.TimeUtils
import com.jakewharton.rxbinding3.view.clicks
import com.squareup.picasso.Picasso
import com.xwray.groupie.GroupAdapter
import com.xwray.groupie.GroupieViewHolder
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject
import java.util.concurrent.TimeUnit

class QobuzAlbumFragment : LibraryBaseFragment(), QobuzAlbumPresenter.View {

    private var presenter: QobuzAlbumPresenter? = null
    private var binding: FragmentQobuzPlaylistBinding? = null

    private lateinit var album: QobuzAlbum

    /**
     * Rows appear in the order the presenter adds them; the presenter clears the adapter on every
     * register, so a resume refills it rather than appending duplicates.
     */
    private var groupAdapter = GroupAdapter<GroupieViewHolder>()
    /**
     * These subjects outlive the view and are shared by every track row, so subscriptions made
     * again on each register still receive later taps; a PublishSubject does not replay, so taps
     * made while no one is subscribed are dropped.
     */
    private val trackPublishSubject: PublishSubject<Track> = PublishSubject.create()
    private val trackInteractionPublishSubject: PublishSubject<Track> = PublishSubject.create()

    companion object {

        private const val ALBUM = "qobuz_album"

        // onCreate reads the album back under the same key; a fragment created without these
        // arguments fails at the cast there.
        fun newInstance(album: QobuzAlbum): Fragment {
            val args = Bundle()
            args.putSerializable(ALBUM, album)
            val fragment = QobuzAlbumFragment()
            fragment.arguments = args
            return fragment
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        album = arguments?.getSerializable(ALBUM) as QobuzAlbum
        presenter = QobuzAlbumPresenter(album)
    }

    /**
     * Registering on every resume re-runs the presenter's setup, including a fresh album fetch,
     * and onPause undoes it, so no view callbacks arrive while paused.
     */
    override fun onResume() {
        super.onResume()
        presenter?.register(this)
    }

    override fun onPause() {
        super.onPause()
        presenter?.unregister()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentQobuzPlaylistBinding.inflate(inflater, container, false)
        binding?.qobuzPlaylistRecyclerView?.run {
            layoutManager = LinearLayoutManager(context)
            adapter = groupAdapter
            // Returning false passes the touch on to the RecyclerView, so scrolling still works
            // after the listener sees the event.
            setOnTouchListener { _, event ->
                fragmentTouchListener?.onFragmentTouch(event)
                false
            }
        }
        return binding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding releases the view tree; the accessors below then return null or do
        // nothing.
        binding = null
    }

    /**
     * The dialog tag includes the track id.
     */
    override fun showQobuzPlayTo(track: Track) {
        QobuzPlayToDeviceFragment
            .newTrackInContainerInstance(
                track.title,
                track.performer?.name,
                QobuzUtils.getThumbnail(album),
                QobuzContainer(album, track)
            )
            .show(childFragmentManager, "QOBUZ:TRACK:" + track.id)
    }

    override fun getLoadingPressBar(): ProgressBar? {
        return binding?.qobuzPlaylistProgressBar
    }

    override fun getEmptyView(): View? {
        return binding?.qobuzPlaylistNoContentTextView
    }

    override fun setTitle(title: String?) {
        binding?.qobuzPlaylistHeader?.playlistHeaderTitle?.text = title
    }

    override fun setArtist(artist: String?) {
        binding?.qobuzPlaylistHeader?.playlistHeaderSubtitle?.text = artist
    }

    /**
     * Picasso shows the album icon while loading; a null URL skips loading and sets the same icon
     * directly.
     */
    override fun setArtwork(image: String?) {
        binding?.qobuzPlaylistHeader?.playlistHeaderArtwork?.let {
            if (image != null) {
                Picasso.get()
                    .load(image)
                    .fit()
                    .centerInside()
                    .placeholder(R.drawable.ic_qobuz_album)
                    .into(it)
            } else {
                it.setImageResource(R.drawable.ic_qobuz_album)
            }
        }
    }

    /**
     * A null track adds no row.
     */
    override fun addTrack(track: Track?, artist: String?) {
        track?.let {
            groupAdapter.add(QobuzAlbumTrackItem(it, artist, trackPublishSubject, trackInteractionPublishSubject))
        }
    }

    /**
     * In the last string, an album with hiresStreamable true, bit depth 24 and rate 96.0 gets the
     * hi-res label plus a space, then 24 and 96.0. A non-hi-res album gets an empty prefix, and
     * missing depth or rate becomes 0 or 0.0.
     */
    override fun addFooter(album: QobuzAlbum?) {
        groupAdapter.add(
            QobuzAlbumFooterItem(
                album,
                getString(R.string.qobuz_release_by, album?.artist?.name),
                getString(
                    R.string.qobuz_track_count,
                    album?.tracksCount,
                    TimeUtils.secondsToHoursMinutesString(album?.duration, context)
                ),
                getString(R.string.qobuz_released_by, album?.label?.name),
                getString(
                    R.string.qobuz_available_in,
                    if (album?.hiresStreamable == true) getString(R.string.qobuz_hi_res) + " " else "",
                    album?.maximumBitDepth ?: 0,
                    album?.maximumSamplingRate ?: 0.0
                )
            )
        )
    }

    override fun addDiscHeader(disc: Int?) {
        groupAdapter.add(QobuzDiscNumberItem(getString(R.string.qobuz_disc_number, disc)))
    }

    override fun clear() {
        groupAdapter.clear()
    }

    override fun onTrackSelected(): Observable<Track> {
        return trackPublishSubject
    }

    override fun onTrackInteractionButtonClicked(): Observable<Track> {
        return trackInteractionPublishSubject
    }

    /**
     * Taps closer together than BUTTON_DEBOUNCE_MS collapse into one emission, sent after that
     * quiet period. Without a binding the stream is empty, so the presenter's subscription
     * completes at once.
     */
    override fun onAlbumSelected(): Observable<Unit> {
        return binding?.qobuzPlaylistHeader?.playlistHeaderMenuButton
            ?.let { it.clicks().debounce(Constants.BUTTON_DEBOUNCE_MS, TimeUnit.MILLISECONDS) }
            ?: Observable.empty()
    }

}
