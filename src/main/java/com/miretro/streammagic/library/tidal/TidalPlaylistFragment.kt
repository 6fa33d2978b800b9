/*
 * Shows one Tidal playlist as a header (title, artist text, thumbnail) above a scrolling list of
 * its tracks. A TidalPlaylistPresenter drives the screen. Each time the fragment resumes, the
 * presenter fetches every page of the playlist and pushes the pages in through addContents. The
 * presenter also subscribes to the click streams this fragment exposes, and routes each click back
 * to playTrack, queueTrack or queueContainer. The playlist comes from the arguments set by
 * newInstance and is shared by the header, the play request and both bottom sheets. The view
 * binding exists only between onCreateView and onDestroyView.
 */
package com.miretro.streammagic.library.tidal

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager

import com.miretro.streammagic.R
import com.miretro.streammagic.databinding.FragmentTidalPlaylistBinding
import com.miretro.streammagic.home.INowPlayingCallback
import com.miretro.streammagic.library.tidal.common.TidalBaseFragment
import com.miretro.streammagic.library.tidal.favorites.TidalFavoriteIds
import com.miretro.streammagic.library.tidal.model.TidalContainer
import com.miretro.streammagic.library.tidal.playto.TidalPlayToDeviceFragment
import com.miretro.streammagic.smoip.model.request.QueueAddRequest
import com.miretro.streammagic.streammagichome.StreamMagicHome
import com.miretro.streammagic.tidal.TidalClientControlPoint
import com.miretro.streammagic.tidal.TidalSession
import com.miretro.streammagic.tidal.model.AlbumImageURL
import com.miretro.streammagic.tidal.model.Playlist
import com.miretro.streammagic.tidal.model.PlaylistItem
import com.miretro.streammagic.tidal.model.Track
import com.miretro.streammagic.utils.Log
import com.google.android.material.snackbar.Snackbar
import com.jakewharton.rxbinding3.view.clicks
import com.squareup.picasso.Picasso

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

class TidalPlaylistFragment : TidalBaseFragment(), TidalPlaylistPresenter.View {

    /**
     * Holds only the play requests made in playTrack. It is cleared in onPause, so a response that
     * arrives after pausing no longer shows a snackbar.
     */
    private val compositeDisposable = CompositeDisposable()
    /**
     * Created in onCreate rather than onCreateView, so the same adapter instance is reattached
     * when the view is recreated.
     */
    private var tracksAdapter: TidalTracksAdapter? = null

    private lateinit var presenter: TidalPlaylistPresenter
    private var nowPlayingCallback: INowPlayingCallback? = null
    /**
     * Non-null only between onCreateView and onDestroyView; every use goes through safe calls for
     * that reason.
     */
    private var binding: FragmentTidalPlaylistBinding? = null
    private var playlist: Playlist? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setHasOptionsMenu(true)
        tracksAdapter = TidalTracksAdapter()
        // The non-null cast throws if the fragment was created without the PLAYLIST argument, so
        // newInstance is the expected way to build it.
        playlist = arguments?.getSerializable(PLAYLIST) as Playlist
        val tidalControlPoint = TidalClientControlPoint.getInstance()
        // The presenter only needs the playlist uuid, which it uses to page through the playlist's
        // items.
        presenter = TidalPlaylistPresenter(tidalControlPoint, playlist?.uuid)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The host must implement INowPlayingCallback, because the snackbar action in
        // showEnqueueVisual opens the queue through it.
        if (context is INowPlayingCallback) {
            nowPlayingCallback = context
        } else {
            throw ClassCastException("$context must implement nowPlayingCallback")
        }
    }

    override fun onResume() {
        super.onResume()
        // Registering in onResume and unregistering in onPause means item fetching and click
        // subscriptions restart each time the fragment returns to the foreground. The list starts
        // empty each time, since fetching begins again from the start.
        tracksAdapter?.clearList()
        presenter.register(this)
    }

    override fun onPause() {
        super.onPause()
        presenter.unregister()
        // clear() disposes pending play requests but leaves the container usable, so requests made
        // after the next onResume can still be added.
        compositeDisposable.clear()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentTidalPlaylistBinding.inflate(inflater, container, false)
        // These fields are inherited from TidalBaseFragment; they are set here so the base class
        // has the progress bar and empty-state text for this layout.
        loadingProgressBar = binding?.tidalTracksLoadProgressbar
        emptyView = binding?.tidalTracksContentEmptyTextview

        binding?.tidalTracksRecyclerview?.apply {
            layoutManager = LinearLayoutManager(context)
            adapter = tracksAdapter
            // Touch events go to the fragment listener, and returning false leaves them unconsumed
            // so the RecyclerView still scrolls and handles item clicks.
            setOnTouchListener { _, event ->
                fragmentTouchListener.onFragmentTouch(event)
                false
            }
        }

        binding?.tidalPlaylistHeader?.apply {
            albumAlbumArtist.text = TidalUtils.getArtistText(playlist, context)
            albumAlbumTitle.text = playlist?.title
        }
        // With no thumbnail URL the static tracks icon is used directly; otherwise the same icon
        // shows as a placeholder while Picasso loads the image.
        val thumbnail = TidalUtils.getThumbnailURL(playlist)
        if (thumbnail != null) {
            Picasso.get()
                .load(thumbnail)
                .fit().centerInside()
                .placeholder(R.drawable.ic_tidal_tracks)
                .into(binding?.tidalPlaylistHeader?.albumAlbumThumbnail)
        } else {
            binding?.tidalPlaylistHeader?.albumAlbumThumbnail?.setImageResource(R.drawable.ic_tidal_tracks)
        }

        return binding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun addContents(items: List<PlaylistItem>) {
        // The presenter calls this once per fetched page, and the PlaylistItem wrapper is
        // unwrapped so the adapter receives bare tracks.
        tracksAdapter?.addContents(items.map { it.item })
    }

    override fun onTrackSelected(): Observable<Track>? {
        return tracksAdapter?.onTrackSelected()
    }

    override fun onTrackAddToQueue(): Observable<Track>? {
        return tracksAdapter?.onTrackQueue()
    }

    override fun onContainerAddToQueue(): Observable<*> {
        // If the view is not created yet, an empty observable lets the presenter subscribe without
        // getting any events instead of failing on a missing button.
        return binding?.tidalPlaylistHeader?.albumHeaderMenuButton?.clicks()
            ?: Observable.empty<Any>()
    }

    override fun playTrack(track: Track) {
        // When no unit is associated, nothing can be played directly, so the track falls through
        // to queueTrack and its play-to-device sheet.
        val mediaUnit = StreamMagicHome.associatedUnit.getUnit()
        if (mediaUnit != null) {
            // The request names this track id within the Tidal playlist by uuid and sends the
            // current session access token along with it.
            compositeDisposable.add(
                mediaUnit.httpControlPoint.api.queueAddService(
                    QueueAddRequest.Action.PLAY_FROM_HERE.value,
                    track.id.toString(),
                    QueueAddRequest.Type.TIDAL_PLAYLIST.value,
                    playlist?.uuid,
                    TidalSession.getInstance().accessToken
                )
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                        {
                            // Callbacks run on the main thread because of the observeOn above,
                            // which the Snackbar needs.
                            showEnqueueVisual(track.title)
                        },
                        {
                            //WE NEED TO DO SOMETHING HERE WHEN THERE IS AN ERROR!!!
                            Log.crashLog(TAG, "onError PlayNow")
                        }
                    )
            )
        } else {
            queueTrack(track)
        }
    }

    override fun queueContainer() {
        val ids = TidalFavoriteIds.getInstance()
        // Favourite status decides whether the sheet offers "remove from favourites" or "add to
        // favourites".
        val optionsMenu = if (ids.isFavoritePlaylist(playlist?.uuid)) {
            R.menu.tidal_remove_fav_menu
        } else {
            R.menu.tidal_add_fav_menu
        }
        // If no playlist is present, no sheet is shown.
        playlist?.let {
            TidalPlayToDeviceFragment.newInstance(
                it.title,
                TidalUtils.getArtistText(it, context),
                TidalUtils.getThumbnailURL(it),
                it,
                R.menu.album_add_to_queue_menu,
                optionsMenu
            )
                .show(childFragmentManager, "TIDAL:PLAYLIST:${it.uuid}")
        }
    }

    override fun queueTrack(track: Track) {
        val ids = TidalFavoriteIds.getInstance()
        val optionsMenu = if (ids.isFavoriteTrack(track.id.toInt())) {
            R.menu.tidal_remove_fav_menu
        } else {
            R.menu.tidal_add_fav_menu
        }
        // The track sheet is shown only when the playlist is present, because TidalContainer pairs
        // the track with its playlist; this sheet also adds the add-to-playlist menu.
        playlist?.let {
            TidalPlayToDeviceFragment.newInstance(
                track.title,
                track.artist?.name,
                AlbumImageURL.get(track.album?.cover),
                TidalContainer(it, track),
                R.menu.album_tracks_add_to_queue_menu,
                optionsMenu,
                R.menu.tidal_add_to_playlist
            )
                .show(childFragmentManager, "TIDAL:TRACK:${track.id}")
        }
    }

    private fun showEnqueueVisual(str: String) {
        // The snackbar is attached to the host's view and host callback, and its action opens the
        // now-playing queue through the activity callback.
        Snackbar.make(
            snackbarHostInterface.viewForSnackbar,
            getString(R.string.queue_enqueue_item, str),
            Snackbar.LENGTH_LONG
        )
            .setAction(R.string.queue_open_queue) {
                nowPlayingCallback?.launchNowPlayingQueue()
            }
            .addCallback(snackbarHostInterface.callback)
            .show()
    }

    companion object {
        private const val TAG = "TidalPlaylistFragment"
        private const val PLAYLIST = "tidal_playlist"

        /**
         * Playlist is stored as a Serializable argument, so it survives fragment recreation and is
         * read back in onCreate.
         */
        fun newInstance(playlist: Playlist): Fragment {
            val args = Bundle().apply {
                putSerializable(PLAYLIST, playlist)
            }
            return TidalPlaylistFragment().apply {
                arguments = args
            }
        }
    }
}
