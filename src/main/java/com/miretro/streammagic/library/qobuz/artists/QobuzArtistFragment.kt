/*
 * Shows a Qobuz artist page: a header with the artist's picture and name, then a list with four
 * sections (releases, appears-on tracks, similar artists, featured playlists) held in one Groupie
 * adapter. The Artist comes from the fragment arguments in onCreate, and a QobuzArtistPresenter is
 * built from it there; the presenter is registered in onResume and unregistered in onPause. While
 * registered, the presenter fills the sections through the add methods and subscribes to the
 * Observables this fragment exposes. Row items and headers push taps into shared PublishSubjects,
 * and the presenter answers by calling the show and viewAll methods, which forward to
 * qobuzBrowseListener. The view binding exists only between onCreateView and onDestroyView.
 */
package com.miretro.streammagic.library.qobuz.artists

import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import com.miretro.streammagic.R
import com.miretro.streammagic.databinding.FragmentQobuzArtistBinding
import com.miretro.streammagic.library.common.LibraryBaseFragment
import com.miretro.streammagic.library.groupie.ServiceHeaderItem
import com.miretro.streammagic.library.qobuz.groupie.QobuzAlbumItem
import com.miretro.streammagic.library.qobuz.groupie.QobuzArtistItem
import com.miretro.streammagic.library.qobuz.groupie.QobuzFeaturedPlaylistItem
import com.miretro.streammagic.library.qobuz.groupie.QobuzTrackAppearsOnItem
import com.miretro.streammagic.qobuz.model.Artist
import com.miretro.streammagic.qobuz.model.Playlist
import com.miretro.streammagic.qobuz.model.QobuzAlbum
import com.miretro.streammagic.qobuz.model.Track
import com.jakewharton.rxbinding3.view.clicks
import com.squareup.picasso.Picasso
import com.xwray.groupie.GroupAdapter
import com.xwray.groupie.Section
import com.xwray.groupie.viewbinding.GroupieViewHolder
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

class QobuzArtistFragment : LibraryBaseFragment(), QobuzArtistPresenter.View {

    /**
     * Set only in onCreate from the arguments; if the arguments are missing, the first read at
     * presenter creation throws because the lateinit is still unset.
     */
    private lateinit var artist: Artist
    private var binding: FragmentQobuzArtistBinding? = null
    private lateinit var presenter: QobuzArtistPresenter
    /**
     * Every album row gets this same subject for row taps, and the queued subject below for its
     * interaction button, so the presenter needs one subscription per kind of click rather than
     * one per row.
     */
    private val albumPublishSubject = PublishSubject.create<QobuzAlbum>()
    private val albumQueuedPublishSubject = PublishSubject.create<QobuzAlbum>()
    /**
     * The view-all lambda reads viewAllPublishSubject, which is declared further down; this is
     * fine because the lambda runs only on a click, long after construction has finished. The
     * value emitted is the header's string resource id, which tells the presenter which section
     * was asked for.
     */
    private val albumsSection = Section(
        ServiceHeaderItem(
            R.string.qobuz_releases,
            R.string.tidal_view_all,
            0,
            {
                viewAllPublishSubject.onNext(R.string.qobuz_releases)
            })
    ).also { section ->
        section.setHideWhenEmpty(true)
    }

    private val trackPublishSubject = PublishSubject.create<Track>()
    private val trackQueuedPublishSubject = PublishSubject.create<Track>()
    private val tracksSection = Section(
        ServiceHeaderItem(
            R.string.qobuz_appears_on,
            R.string.tidal_view_all,
            0,
            {
                viewAllPublishSubject.onNext(R.string.qobuz_appears_on)
            })
    ).also { section ->
        section.setHideWhenEmpty(true)
    }

    private val playlistPublishSubject = PublishSubject.create<Playlist>()
    private val playlistQueuedPublishSubject = PublishSubject.create<Playlist>()
    /**
     * This header has no view-all action: it passes 0 for the label and null for the click
     * handler.
     */
    private val playlistsSection = Section(
        ServiceHeaderItem(
            R.string.qobuz_featured_playlists,
            0,
            0,
            null
        )
    ).also { section ->
        section.setHideWhenEmpty(true)
    }

    private val similarArtistPublishSubject = PublishSubject.create<Artist>()
    private val similarArtistQueuedPublishSubject = PublishSubject.create<Artist>()
    private val similarArtistSection = Section(
        ServiceHeaderItem(
            R.string.qobuz_similar_artists,
            R.string.tidal_view_all,
            0,
            {
                viewAllPublishSubject.onNext(R.string.qobuz_similar_artists)
            })
    ).also { section ->
        section.setHideWhenEmpty(true)
    }

    private val groupAdapter = GroupAdapter<GroupieViewHolder<*>>()
    /**
     * Emits the string resource id of the header whose view-all was tapped, for example
     * R.string.qobuz_appears_on.
     */
    private val viewAllPublishSubject = PublishSubject.create<Int>()

    companion object {
        private const val ARTIST = "qobuz_artist"

        // The Artist is stored as a Serializable, and onCreate casts it back.
        fun newInstance(artist: Artist): Fragment {
            val args = Bundle()
            args.putSerializable(ARTIST, artist)
            val fragment = QobuzArtistFragment()
            fragment.arguments = args
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            artist = it.getSerializable(ARTIST) as Artist
        }

        // The presenter is built once per fragment instance, so it outlives any view recreation.
        presenter = QobuzArtistPresenter(artist)

        // The order of these adds is the on-screen order: releases, appears-on, similar artists,
        // then playlists. The sections are added in onCreate rather than with the view, so their
        // contents survive view destruction and are re-attached in onViewCreated.
        groupAdapter.add(albumsSection)
        groupAdapter.add(tracksSection)
        groupAdapter.add(similarArtistSection)
        groupAdapter.add(playlistsSection)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentQobuzArtistBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        with(binding?.qobuzArtistHeaderImage) {
            // Shows the default icon first, so the header keeps it when no image URL is usable.
            this?.setImageResource(R.drawable.ic_qobuz_artist)
        }

        when {
            // Image choice: a non-blank picture is loaded with centerInside. Otherwise
            // image.extralarge is loaded with centerCrop, and image.thumbnail is tried only if
            // extralarge is null. For example, with picture empty, extralarge null and thumbnail
            // set, the thumbnail is loaded.
            artist.picture.isNullOrBlank() -> {
                // Records whether extralarge was present, so the thumbnail is not requested as
                // well.
                var isHandled = false

                artist.image?.extralarge?.let {
                    isHandled = true
                    Picasso.get()
                        .load(it)
                        .fit()
                        .centerCrop()
                        .placeholder(R.drawable.ic_qobuz_artist)
                        .error(R.drawable.ic_qobuz_artist)
                        .into(binding?.qobuzArtistHeaderImage)

                }

                if (!isHandled) {
                    artist.image?.thumbnail?.let {
                        Picasso.get()
                            .load(it)
                            .fit()
                            .centerInside()
                            .placeholder(R.drawable.ic_qobuz_artist)
                            .error(R.drawable.ic_qobuz_artist)
                            .into(binding?.qobuzArtistHeaderImage)
                    }
                }
            }
            else -> {
                Picasso.get()
                    .load(artist.picture)
                    .fit()
                    .centerInside()
                    .placeholder(R.drawable.ic_qobuz_artist)
                    .error(R.drawable.ic_qobuz_artist)
                    .into(binding?.qobuzArtistHeaderImage)
            }
        }

        with(binding?.qobuzArtistHeaderTitle) {
            this?.text = artist.name
        }

        with(binding?.qobuzArtistRecyclerView) {
            this?.layoutManager = LinearLayoutManager(this?.context)
            this?.adapter = groupAdapter
            // Passes each touch to the base class's fragmentTouchListener and returns false, so
            // the RecyclerView still handles scrolling and taps itself.
            this?.setOnTouchListener { _: View, event: MotionEvent ->
                fragmentTouchListener?.onFragmentTouch(event)
                false
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // After this, every binding?. access in this class does nothing, and the progress-bar
        // getter returns null.
        binding = null
    }

    override fun onResume() {
        super.onResume()

        // The presenter is bound only while the fragment is resumed. Because this runs after the
        // view exists, the binding!! in onArtistInteractionButtonClicked is non-null while the
        // presenter is registered.
        presenter.register(this)
    }

    override fun onPause() {
        super.onPause()

        presenter.unregister()
    }

    override fun viewAllAlbums(artist: Artist) {
        qobuzBrowseListener?.showQobuzArtistAlbums(artist)
    }

    override fun viewAllTracks(artistTitle: String) {
        // Uses the id of this fragment's artist; only the title comes from the presenter.
        qobuzBrowseListener?.showArtistAppearsOnTracks(artistTitle, artist.id)
    }

    override fun viewAllSimilarArtists(artistTitle: String) {
        qobuzBrowseListener?.showQobuzSimilarArtists(artistTitle, artist)
    }

    override fun showAlbum(album: QobuzAlbum) {
        qobuzBrowseListener?.showQobuzAlbum(album)
    }

    override fun showPlaylist(playlist: Playlist) {
        qobuzBrowseListener?.showQobuzPlaylist(playlist)
    }

    override fun showSimilarArtist(artist: Artist) {
        qobuzBrowseListener?.showQobuzArtist(artist)
    }

    override fun addAlbums(albums: List<QobuzAlbum>?) {
        albums?.let {
            val items = ArrayList<QobuzAlbumItem>()
            for (album in it) {
                items.add(QobuzAlbumItem(album, albumPublishSubject, albumQueuedPublishSubject))
            }

            // Replaces the section's items. An empty list hides the section because of
            // setHideWhenEmpty, while a null list leaves the section as it was.
            albumsSection.update(items)
        }
    }

    override fun addTracks(tracks: List<Track>?) {
        tracks?.let {
            val items = ArrayList<QobuzTrackAppearsOnItem>()
            // Shows at most three tracks: ten tracks give three rows, and two tracks give two.
            for (track in it.take(3)) {
                items.add(QobuzTrackAppearsOnItem(track, trackPublishSubject, trackQueuedPublishSubject))
            }

            tracksSection.update(items)
        }
    }

    override fun addPlaylists(playlists: List<Playlist>?) {
        playlists?.let {
            val items = ArrayList<QobuzFeaturedPlaylistItem>()
            for (playlist in it) {
                items.add(QobuzFeaturedPlaylistItem(playlist, playlistPublishSubject, playlistQueuedPublishSubject))
            }

            playlistsSection.update(items)
        }
    }

    override fun addSimilarArtists(artists: List<Artist>?) {
        artists?.let {
            val items = ArrayList<QobuzArtistItem>()
            // The loop variable shadows the artist field, so each row uses the similar artist, not
            // the page's artist.
            for (artist in it) {
                // Builds the per-row subtitle by formatting the string resource with that artist's
                // albumsCount.
                val releases = getString(R.string.qobuz_number_of_releases, artist.albumsCount)
                items.add(QobuzArtistItem(artist, releases, similarArtistPublishSubject, similarArtistQueuedPublishSubject))
            }

            similarArtistSection.update(items)
        }
    }

    override fun onArtistInteractionButtonClicked(): Observable<Unit> {
        // Requires the view to exist. A new clicks() Observable is made on each call, so the
        // caller must subscribe again after the view is recreated.
        return binding!!.qobuzArtistHeaderMenuButton.clicks()
    }

    override fun onAlbumSelected(): Observable<QobuzAlbum> {
        return albumPublishSubject
    }

    override fun onTrackSelected(): Observable<Track> {
        return trackPublishSubject
    }

    override fun onAlbumInteractionButtonClicked(): Observable<QobuzAlbum> {
        return albumQueuedPublishSubject
    }

    override fun onViewAll(): Observable<Int> {
        return viewAllPublishSubject
    }

    override fun onTrackInteractionButtonClicked(): Observable<Track> {
        return trackQueuedPublishSubject
    }

    override fun onSimilarArtistSelected(): Observable<Artist> {
        return similarArtistPublishSubject
    }

    override fun onSimilarArtistInteractionButtonClicked(): Observable<Artist> {
        return similarArtistQueuedPublishSubject
    }

    override fun onPlaylistSelected(): Observable<Playlist> {
        return playlistPublishSubject
    }

    override fun onPlaylistInteractionButtonClicked(): Observable<Playlist> {
        return playlistQueuedPublishSubject
    }

    override fun getLoadingPressBar(): ProgressBar? {
        return binding?.qobuzArtistProgressBar
    }

    override fun getEmptyView(): View? {
        // Returns null, so no separate empty-state view is provided to the caller.
        return null
    }
}
