/*
 * Runs a Qobuz search screen that lists results in four sections (artists, tracks, albums,
 * playlists) inside one RecyclerView, driven by QobuzSearchPresenter through its View interface.
 * Debounced search text goes to the presenter through onSearch, and the presenter pushes result
 * lists back through the add methods, which rebuild each Section. Item taps, interaction buttons
 * and "view all" headers emit on PublishSubjects that the presenter subscribes to, and the
 * presenter answers by calling the show and viewAll methods, which forward to the parent
 * fragment's browse listener. The presenter is registered in onResume and unregistered in onPause,
 * so it only drives the screen while it is resumed.
 */
package com.miretro.streammagic.library.qobuz.search

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.ProgressBar
import androidx.recyclerview.widget.LinearLayoutManager
import com.miretro.streammagic.R
import com.miretro.streammagic.databinding.FragmentQobuzSearchBinding
import com.miretro.streammagic.home.INowPlayingCallback
import com.miretro.streammagic.library.common.LibraryBaseFragment
import com.miretro.streammagic.library.groupie.ServiceHeaderItem
import com.miretro.streammagic.library.qobuz.browsing.IQobuzMenuBrowseListener
import com.miretro.streammagic.library.qobuz.groupie.QobuzAlbumItem
import com.miretro.streammagic.library.qobuz.groupie.QobuzArtistItem
import com.miretro.streammagic.library.qobuz.groupie.QobuzPlaylistItem
import com.miretro.streammagic.library.qobuz.groupie.QobuzTrackItem
import com.miretro.streammagic.qobuz.model.Artist
import com.miretro.streammagic.qobuz.model.Playlist
import com.miretro.streammagic.qobuz.model.QobuzAlbum
import com.miretro.streammagic.qobuz.model.Track
import com.jakewharton.rxbinding3.appcompat.queryTextChanges
import com.xwray.groupie.GroupAdapter
import com.xwray.groupie.GroupieViewHolder
import com.xwray.groupie.Section
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.subjects.PublishSubject
import java.util.concurrent.TimeUnit

class QobuzSearchFragment : LibraryBaseFragment(), QobuzSearchPresenter.View {
    /**
     * Created with the fragment, so it outlives any single view; only its registration follows the
     * resume/pause cycle.
     */
    private val presenter = QobuzSearchPresenter()
    /**
     * Only non-null between onCreateView and onDestroyView; every view access below uses safe
     * calls, so late presenter callbacks do nothing once the view is gone.
     */
    private var binding: FragmentQobuzSearchBinding? = null
    /**
     * Held by the fragment, and the sections are added once in onCreate, so a recreated view
     * reattaches the same adapter and its current results.
     */
    private val groupAdapter = GroupAdapter<GroupieViewHolder>()
    /**
     * Built in onCreate and passed as the first argument to every showQobuzSearch call below.
     */
    private lateinit var path: String
    private var nowPlayingCallback: INowPlayingCallback? = null

    /**
     * Shared by all four section headers; each emits its title string resource id, which is how a
     * subscriber tells the sections apart.
     */
    private val viewAllPublishSubject = PublishSubject.create<Int>()

    // Tracks
    private val trackPublishSubject = PublishSubject.create<Track>()
    /**
     * Each item type has two subjects, one for selecting the item and one for its interaction
     * button, and both are handed to every item that is built.
     */
    private val trackQueuedPublishSubject = PublishSubject.create<Track>()
    /**
     * The header's click lambda emits R.string.qobuz_tracks; setHideWhenEmpty removes the header
     * while the section has no items, so categories with no results disappear.
     */
    private val tracksSection = Section(ServiceHeaderItem(R.string.qobuz_tracks, R.string.tidal_view_all, 0)
    { viewAllPublishSubject.onNext(R.string.qobuz_tracks)
    }).apply {
        setHideWhenEmpty(true)
    }

    // Albums
    private val albumPublishSubject = PublishSubject.create<QobuzAlbum>()
    private val albumQueuedPublishSubject = PublishSubject.create<QobuzAlbum>()
    private val albumsSection = Section(ServiceHeaderItem(R.string.qobuz_albums, R.string.tidal_view_all, 0)
    { viewAllPublishSubject.onNext(R.string.qobuz_albums)
    }).apply {
        setHideWhenEmpty(true)
    }

    // Artists
    private val artistPublishSubject = PublishSubject.create<Artist>()
    private val artistQueuedPublishSubject = PublishSubject.create<Artist>()
    private val artistSection = Section(ServiceHeaderItem(R.string.qobuz_artists, R.string.tidal_view_all, 0)
    { viewAllPublishSubject.onNext(R.string.qobuz_artists)
    }).apply {
        setHideWhenEmpty(true)
    }

    // Playlists
    private val playlistPublishSubject = PublishSubject.create<Playlist>()
    private val playlistQueuedPublishSubject = PublishSubject.create<Playlist>()
    private val playlistsSection = Section(ServiceHeaderItem(R.string.qobuz_playlists, R.string.tidal_view_all, 0)
    { viewAllPublishSubject.onNext(R.string.qobuz_playlists)
    }).apply {
        setHideWhenEmpty(true)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Fails at attach time, so nowPlayingCallback always refers to the host activity
        // afterwards.
        if (context !is INowPlayingCallback) {
            throw ClassCastException("$context must implement INowPlayingCallback")
        }
        nowPlayingCallback = context

        // The browse listener must be the parent fragment, not the activity; qobuzBrowseListener
        // is assigned here for the show and viewAll methods to use.
        if (parentFragment !is IQobuzMenuBrowseListener) {
            throw ClassCastException("$context must implement IQobuzMenuBrowseListener")
        }
        qobuzBrowseListener = parentFragment as IQobuzMenuBrowseListener
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // For example, with the strings "Qobuz" and "Search" this yields "Qobuz.../Search".
        this.path = "%s.../%s".format(getString(R.string.service_qobuz), getString(R.string.misc_search))
        // Insertion order fixes the on-screen order: artists, then tracks, albums and playlists.
        groupAdapter.add(artistSection)
        groupAdapter.add(tracksSection)
        groupAdapter.add(albumsSection)
        groupAdapter.add(playlistsSection)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val binding = FragmentQobuzSearchBinding.inflate(inflater, container, false).also { this.binding = it }
        val layout = binding.root

        binding.qobuzSearchRecyclerview.apply {
            layoutManager = LinearLayoutManager(context)
            adapter = groupAdapter
            // Any touch on the list hides the keyboard and is forwarded to the touch listener;
            // returning false leaves the event unconsumed so the RecyclerView still scrolls and
            // handles clicks.
            setOnTouchListener { _, motionEvent ->
                closeKeyboard()
                fragmentTouchListener?.onFragmentTouch(motionEvent)
                false
            }
        }
        return layout
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onResume() {
        super.onResume()
        // Registered after onCreateView, so when the presenter calls onSearch the binding is
        // present and a real query stream is returned.
        presenter.register(this)
    }

    override fun onPause() {
        super.onPause()
        closeKeyboard()
        // The keyboard is hidden before the presenter stops listening.
        presenter.unregister()
    }

    override fun addTracks(tracks: List<Track>?) {
        // A null list leaves the section as it was, while an empty list clears it and, via
        // setHideWhenEmpty, hides its header.
        tracks?.let { trackList ->
            val itemList = ArrayList<QobuzTrackItem>()
            for (track in trackList) {
                itemList.add(QobuzTrackItem(track, trackPublishSubject, trackQueuedPublishSubject))
            }
            tracksSection.update(itemList)
        }
    }

    override fun addAlbums(albums: List<QobuzAlbum>?) {
        albums?.let { albumsList ->
            val itemList = ArrayList<QobuzAlbumItem>()
            for (album in albumsList) {
                itemList.add(QobuzAlbumItem(album, albumPublishSubject, albumQueuedPublishSubject))
            }
            albumsSection.update(itemList)
        }
    }

    override fun addArtists(artists: List<Artist>?) {
        artists?.let { artistsList ->
            val itemList = ArrayList<QobuzArtistItem>()
            for (artist in artistsList) {
                itemList.add(
                    QobuzArtistItem(artist, getString(R.string.qobuz_number_of_releases, artist.albumsCount),
                        artistPublishSubject, artistQueuedPublishSubject))
            }
            artistSection.update(itemList)
        }
    }

    override fun addPlaylists(playlists: List<Playlist>?) {
        playlists?.let { playlistsList ->
            val itemList = ArrayList<QobuzPlaylistItem>()
            for (playlist in playlistsList) {
                itemList.add(QobuzPlaylistItem(playlist, playlistPublishSubject, playlistQueuedPublishSubject))
            }
            playlistsSection.update(itemList)
        }
    }

    override fun showAlbum(album: QobuzAlbum) {
        qobuzBrowseListener?.showQobuzAlbum(album)
    }

    override fun showArtist(artist: Artist) {
        qobuzBrowseListener?.showQobuzArtist(artist)
    }

    override fun showPlaylist(playlist: Playlist) {
        qobuzBrowseListener?.showQobuzPlaylist(playlist)
    }

    /**
     * Empties all four sections, which hides every header, and restores the default prompt in the
     * empty view.
     */
    override fun clearView() {
        tracksSection.update(listOf<QobuzTrackItem>())
        albumsSection.update(listOf<QobuzAlbumItem>())
        artistSection.update(listOf<QobuzArtistItem>())
        playlistsSection.update(listOf<QobuzPlaylistItem>())
        binding?.qobuzSearchEmptyTextview?.setText(R.string.qobuz_search_empty)
    }

    /**
     * The query is passed through unchanged and may be null.
     */
    override fun viewAllTracks(query: String?) {
        qobuzBrowseListener?.showQobuzSearchTracks(this.path, query)
    }

    override fun viewAllAlbums(query: String?) {
        qobuzBrowseListener?.showQobuzSearchAlbums(this.path, query)
    }

    override fun viewAllArtists(query: String?) {
        qobuzBrowseListener?.showQobuzSearchArtists(this.path, query)
    }

    override fun viewAllPlaylists(query: String?) {
        qobuzBrowseListener?.showQobuzSearchPlaylists(this.path, query)
    }

    /**
     * Returns the subject itself; PublishSubject does not replay, so taps made while the presenter
     * is unsubscribed are not delivered.
     */
    override fun onArtistSelected(): Observable<Artist> {
        return artistPublishSubject
    }

    override fun onArtistInteractionButtonClicked(): Observable<Artist> {
        return artistQueuedPublishSubject
    }

    override fun onTrackSelected(): Observable<Track> {
        return trackPublishSubject
    }

    override fun onTrackInteractionButtonClicked(): Observable<Track> {
        return trackQueuedPublishSubject
    }

    override fun onAlbumSelected(): Observable<QobuzAlbum> {
        return albumPublishSubject
    }

    override fun onAlbumInteractionButtonClicked(): Observable<QobuzAlbum> {
        return albumQueuedPublishSubject
    }

    override fun onPlaylistSelected(): Observable<Playlist> {
        return playlistPublishSubject
    }

    override fun onPlaylistInteractionButtonClicked(): Observable<Playlist> {
        return playlistQueuedPublishSubject
    }

    override fun getLoadingPressBar(): ProgressBar? = binding?.qobuzSearchLoadProgressbar

    override fun getEmptyView(): View? = binding?.qobuzSearchEmptyViewgroup

    /**
     * queryTextChanges emits the current query on subscribe and then each change; debounce
     * forwards a value only after 300 ms without further typing, so typing "abc" quickly yields
     * just "abc". Debounce delivers on its own timer thread, hence the switch back to the main
     * thread.
     */
    override fun onSearch(): Observable<CharSequence> {
        return binding?.qobuzSearchSearchview?.let { searchView ->
            searchView.queryTextChanges()
                .debounce(300, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
        } ?: run {
            // With no view there is no search field to observe, so an empty stream is returned
            // that completes at once.
            Observable.empty()
        }
    }

    override fun onViewAll(): Observable<Int> {
        return viewAllPublishSubject
    }

    /**
     * Hides the soft keyboard using the view's window token, then clears focus from the search
     * field and disables it; nothing happens when the fragment has no view.
     */
    override fun closeKeyboard() {
        val inputMethodManager = context?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
        val windowToken = view?.windowToken
        view?.let { view ->
            inputMethodManager?.hideSoftInputFromWindow(windowToken, 0)
            binding?.qobuzSearchSearchview?.let { searchView ->
                searchView.clearFocus()
                searchView.isEnabled = false
            }
        }
    }

    companion object {
        private const val TAG = "QobuzSearchFragment"
    }

    override fun showNoSearchResults(query: String?) {
        // The query is inserted into the no-results message before showEmpty, from the base class,
        // displays the empty view.
        binding?.qobuzSearchEmptyTextview?.text = getString(R.string.qobuz_search_no_results, query)
        showEmpty(true)
    }
}
