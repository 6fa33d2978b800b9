/*
 * Tidal version of the play-to-device action fragment: the base class gets a
 * TidalPlayToDevicePresenter, and this class implements that presenter's View callbacks.
 * Collection and playlist outcomes are shown as snackbars built from the item title. Playlist
 * choices flow back to the presenter through a subject. Removals go to whichever removal listener
 * interfaces the parent fragment implements, which are captured in onAttach. An artist bio opens
 * in the parent's container before this fragment dismisses itself.
 */
package com.miretro.streammagic.library.tidal.playto

import android.content.Context
import android.view.Menu

import androidx.fragment.app.Fragment

import com.miretro.streammagic.R
import com.miretro.streammagic.home.playto.PlayToDeviceFragment
import com.miretro.streammagic.home.playto.PlayToDevicePresenter
import com.miretro.streammagic.library.tidal.TidalAddToPlaylistFragment
import com.miretro.streammagic.library.tidal.artist.TidalArtistBioFragment
import com.miretro.streammagic.library.tidal.favorites.ITidalAlbumRemovedListener
import com.miretro.streammagic.library.tidal.favorites.ITidalArtistRemovedListener
import com.miretro.streammagic.library.tidal.favorites.ITidalPlaylistRemovedListener
import com.miretro.streammagic.library.tidal.favorites.ITidalTrackRemovedListener
import com.miretro.streammagic.tidal.model.Album
import com.miretro.streammagic.tidal.model.Artist
import com.miretro.streammagic.tidal.model.Playlist
import com.miretro.streammagic.tidal.model.Track

import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

import kotlin.Pair

class TidalPlayToDeviceFragment : PlayToDeviceFragment(), TidalPlayToDevicePresenter.View {
    /**
     * The base class calls this to build its presenter, and the menu and payload are handed over
     * unchanged.
     */
    override fun getPresenter(actions: Menu, payloadObject: Any?): PlayToDevicePresenter {
        return TidalPlayToDevicePresenter(actions, payloadObject)
    }

    /**
     * This is a hot subject with no replay, so a pair pushed before the presenter subscribes to
     * onAddTrackToPlaylist is dropped.
     */
    private val addTrackToPlaylistObservable: PublishSubject<Pair<Track, Playlist>> = PublishSubject.create<Pair<Track, Playlist>>()

    /**
     * Each listener stays null unless the parent fragment implements the matching interface, and
     * while it is null the matching remove call does nothing.
     */
    private var trackRemovedListener: ITidalTrackRemovedListener? = null
    private var albumRemovedListener: ITidalAlbumRemovedListener? = null
    private var artistRemovedListener: ITidalArtistRemovedListener? = null
    private var playlistRemovedListener: ITidalPlaylistRemovedListener? = null

    companion object {
        const val TIDAL_ARTIST_BIO = "TIDAL_ARTIST_BIO"

        /**
         * The base factory is given a fresh instance of this class, and the cast throws
         * ClassCastException if it returns any other type.
         */
        fun newInstance(title: String?, subTitle: String?, thumbnailURL: String?, payload: Any, vararg menuRes: Int): TidalPlayToDeviceFragment = PlayToDeviceFragment.newInstance(title, subTitle, thumbnailURL, payload, TidalPlayToDeviceFragment(), menuRes) as TidalPlayToDeviceFragment
    }

    /**
     * A parent may implement any subset of the four interfaces, so each one is checked separately.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (parentFragment is ITidalTrackRemovedListener) trackRemovedListener = parentFragment as ITidalTrackRemovedListener
        if (parentFragment is ITidalAlbumRemovedListener) albumRemovedListener = parentFragment as ITidalAlbumRemovedListener
        if (parentFragment is ITidalArtistRemovedListener) artistRemovedListener = parentFragment as ITidalArtistRemovedListener
        if (parentFragment is ITidalPlaylistRemovedListener) playlistRemovedListener = parentFragment as ITidalPlaylistRemovedListener
    }

    override fun showAddedToCollection(title: String?) {
        val string = getString(R.string.tidal_added_to_my_collection, title)
        showSnackbar(string)
    }

    override fun showFailedToAddToMyCollection(title: String?) {
        val string = getString(R.string.tidal_failed_to_add_to_my_collection, title)
        showSnackbar(string)
    }

    override fun showFailedToRemoveFromMyCollection(title: String?) {
        val string = getString(R.string.tidal_failed_to_remove_from_my_collection, title)
        showSnackbar(string)
    }

    override fun showRemovedFromCollection(title: String?) {
        val string = getString(R.string.tidal_removed_from_my_collection, title)
        showSnackbar(string)
    }

    /**
     * Emits the track first and the playlist second, the reverse of the parameter order, to match
     * the subject's pair type.
     */
    override fun addToPlaylist(playlist: Playlist, track: Track) {
        addTrackToPlaylistObservable.onNext(Pair(track, playlist))
    }

    override fun onAddTrackToPlaylist(): Observable<Pair<Track, Playlist>> = addTrackToPlaylistObservable

    override fun showAddToPlaylistSuccess(title: String, playlistTitle: String) {
        val string = getString(R.string.tidal_added_to_playlist, title, playlistTitle)
        showSnackbar(string)
    }

    override fun showAddToPlaylistFailure(title: String, playlistTitle: String) {
        val string = getString(R.string.tidal_failed_to_add_to_playlist, title, playlistTitle)
        showSnackbar(string)
    }

    override fun showAddTrackToPlaylist(track: Track) {
        // The tag carries the track id, so each track's dialog gets its own tag in the child
        // fragment manager.
        TidalAddToPlaylistFragment.newInstance(track).show(childFragmentManager, "TIDAL:ADD_TO_PLAYLIST:${track.id}")
    }

    /**
     * Opens the bio in place of the media library container, records it on the back stack under
     * TIDAL_ARTIST_BIO, then closes this fragment.
     */
    override fun showBio(artist: Artist) {
        val fragment = TidalArtistBioFragment.newInstance(artist)
        addToBackStack(fragment, TIDAL_ARTIST_BIO)
        dismiss()
    }

    private fun addToBackStack(fragment: Fragment, name: String) {
        // Uses the manager that holds the parent fragment, so the parent's screen is what gets
        // replaced; with no parent fragment, the safe calls make this do nothing.
        parentFragment?.parentFragmentManager?.beginTransaction()?.replace(R.id.media_library_container, fragment)?.addToBackStack(name)?.commit()
    }

    override fun removeTrack(track: Track) {
        trackRemovedListener?.onTrackRemoved(track)
    }

    override fun removeAlbum(album: Album) {
        albumRemovedListener?.onAlbumRemoved(album)
    }

    override fun removeArtist(artist: Artist) {
        artistRemovedListener?.onArtistRemoved(artist)
    }

    override fun removePlaylist(playlist: Playlist) {
        playlistRemovedListener?.onPlaylistRemoved(playlist)
    }
}
