/*
 * Shared base for Qobuz browsing fragments: it wires up host callbacks when attached and
 * implements the common presenter-view and listener methods, so subclasses only supply their empty
 * view and progress bar. onAttach takes the menu-browse and error listeners from the parent
 * fragment and the snackbar host, touch listener and now-playing callback from the context,
 * throwing ClassCastException if any is missing. Errors go to the parent's error listener, and
 * enqueue and unsupported messages appear as snackbars on the host's view. Track details,
 * add-to-playlist, biography, edit-playlist and play-to actions open dialog fragments in
 * childFragmentManager; every one except add-to-playlist is tagged with a companion prefix plus
 * the item id.
 */
package com.miretro.streammagic.library.qobuz.common

import android.content.Context
import android.view.View
import android.widget.ProgressBar
import androidx.fragment.app.Fragment
import com.miretro.streammagic.R
import com.miretro.streammagic.analytics.AnalyticsHelper
import com.miretro.streammagic.analytics.model.AnalyticsEventType
import com.miretro.streammagic.common.FragmentTouchListener
import com.miretro.streammagic.home.INowPlayingCallback
import com.miretro.streammagic.home.SnackbarHostInterface
import com.miretro.streammagic.library.qobuz.IQobuzErrorListener
import com.miretro.streammagic.library.qobuz.QobuzUtils
import com.miretro.streammagic.library.qobuz.artists.IQobuzArtistBioListener
import com.miretro.streammagic.library.qobuz.artists.QobuzArtistBioFragment
import com.miretro.streammagic.library.qobuz.browsing.IQobuzMenuBrowseListener
import com.miretro.streammagic.library.qobuz.playlists.IQobuzEditPlaylistListener
import com.miretro.streammagic.library.qobuz.playlists.QobuzAddToPlaylistDialogFragment
import com.miretro.streammagic.library.qobuz.playlists.QobuzEditPlaylistDialogFragment
import com.miretro.streammagic.library.qobuz.playto.QobuzPlayToDeviceFragment
import com.miretro.streammagic.library.qobuz.tracks.QobuzTrackDetailsFragment
import com.miretro.streammagic.qobuz.model.Artist
import com.miretro.streammagic.qobuz.model.Playlist
import com.miretro.streammagic.qobuz.model.QobuzAlbum
import com.miretro.streammagic.qobuz.model.Track
import com.miretro.streammagic.qobuz.model.response.QobuzErrorBody
import com.google.android.material.snackbar.Snackbar

abstract class QobuzBaseFragment : Fragment(),
    QobuzBasePresenter.View,  IQobuzTrackDetailsListener,
    IQobuzAddToPlaylistListener, IQobuzArtistBioListener, IQobuzEditPlaylistListener {

    /**
     * These host references are null until onAttach runs; the methods below guard the ones they
     * use with safe calls or null checks.
     */
    protected var fragmentTouchListener: FragmentTouchListener? = null
    private var qobuzErrorListener: IQobuzErrorListener? = null
    private var nowPlayingCallback: INowPlayingCallback? = null
    protected var snackbarHostInterface: SnackbarHostInterface? = null
    protected var qobuzBrowseListener: IQobuzMenuBrowseListener? = null

    /**
     * Subclasses return their own views; returning null makes showEmpty or showLoading do nothing.
     */
    abstract fun getEmptyView(): View?
    abstract fun getLoadingPressBar(): ProgressBar?

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The checks run in a fixed order and the first missing interface stops the attach with a
        // ClassCastException; any listener fields already assigned before that point stay set.
        if (parentFragment !is IQobuzMenuBrowseListener) {
            throw ClassCastException(context.toString() + " must implement IQobuzMenuBrowseListener")
        }
        qobuzBrowseListener = parentFragment as IQobuzMenuBrowseListener?
        if (context !is SnackbarHostInterface) {
            throw ClassCastException(context.toString() + " must implment SnackbarHostInterface")
        }
        snackbarHostInterface = context
        if (context !is FragmentTouchListener) {
            throw ClassCastException(context.toString() + " must implement FragmentTouchListener")
        }
        fragmentTouchListener = context
        if (parentFragment !is IQobuzErrorListener) {
            throw ClassCastException(parentFragment.toString() + " must implement IQobuzErrorListener")
        }
        qobuzErrorListener = parentFragment as IQobuzErrorListener?
        if (context !is INowPlayingCallback) {
            throw ClassCastException(context.toString() + " must implement INowPlayingCallback")
        }
        nowPlayingCallback = context
    }

    /**
     * A null error body is dropped, so the parent listener only hears about errors that carry a
     * body.
     */
    override fun showHttpError(errorBody: QobuzErrorBody?) {
        if (errorBody != null) {
            qobuzErrorListener?.onQobuzHttpError(errorBody)
        }
    }

    override fun showLoading(loading: Boolean) {
        // GONE rather than INVISIBLE, so the hidden bar takes no layout space.
        getLoadingPressBar()?.visibility = if (loading) View.VISIBLE else View.GONE
    }

    override fun showEmpty(empty: Boolean) {
        getEmptyView()?.visibility = if (empty) View.VISIBLE else View.GONE
    }

    override fun showEnqueueVisual(trackTitle: String) {
        // Without a snackbar host, for example before attach, nothing is shown. The action button
        // opens the now-playing queue through the host callback, and the host's own callback is
        // attached to the snackbar.
        if (snackbarHostInterface != null) {
            Snackbar.make(
                snackbarHostInterface!!.viewForSnackbar,
                getString(R.string.queue_enqueue_item, trackTitle),
                Snackbar.LENGTH_LONG
            )
                .setAction(R.string.queue_open_queue) { nowPlayingCallback?.launchNowPlayingQueue() }
                .addCallback(snackbarHostInterface!!.callback)
                .show()
        }
    }

    override fun showUnsupportedError() {
        // Same host guard as the enqueue snackbar, but with no action button.
        if (snackbarHostInterface != null) {
            Snackbar.make(
                snackbarHostInterface!!.viewForSnackbar,
                getString(R.string.qobuz_product_not_compatible),
                Snackbar.LENGTH_LONG
            )
                .addCallback(snackbarHostInterface!!.callback)
                .show()
        }
    }

    override fun showQobuzTrackDetails(track: Track) {
        val trackDetailsFragment = QobuzTrackDetailsFragment.newInstance(track)
        // The tag is TRACK_TAG plus the track id, so id 42 gives QOBUZ:TRACK:42, the same tag
        // showPlayTo(track) uses for that track.
        trackDetailsFragment.show(childFragmentManager, TRACK_TAG + track.id)
    }

    /**
     * commitNowAllowingStateLoss adds the dialog at once, even after
     * state has been saved; that state may be lost if the fragment is restored.
     */
    override fun showQobuzAddToPlaylist(track: Track) {
        if (track != null) {
            val transaction = childFragmentManager.beginTransaction()
            val fragment = QobuzAddToPlaylistDialogFragment.newInstance(track)
            // The tag is the fixed ADD_TO_PLAYLIST rather than one built from an id like the other
            // dialogs here.
            transaction.add(fragment, "ADD_TO_PLAYLIST")
            transaction.commitNowAllowingStateLoss()
        }
    }

    override fun showQobuzArtistBio(artist: Artist) {
        // The analytics event is logged before the dialog is created and shown.
        AnalyticsHelper.logEvent(AnalyticsEventType.QOBUZ_ARTIST, "QobuzAction", "BIOGRAPHY")
        val bioFragment = QobuzArtistBioFragment.newInstance(artist)
        bioFragment.show(
            childFragmentManager,
            "$ARTIST_BIO_TAG${artist.id})"
        )
    }

    override fun showQobuzEditPlaylist(playlist: Playlist) {
        AnalyticsHelper.logEvent(AnalyticsEventType.QOBUZ_PLAYLIST, "QobuzAction", "EDIT_PLAYLIST")
        val editPlaylistFragment = QobuzEditPlaylistDialogFragment.newInstance(playlist)
        editPlaylistFragment.show(
            childFragmentManager,
            "$EDIT_PLAYLIST_TAG${playlist.id})"
        )
    }

    override fun showPlayTo(track: Track) {
        val name = track.title
        // Album, artist and image are read with safe calls, so a track without album data passes a
        // null subtitle and image to the factory.
        val artistName = track.album?.artist?.name
        val image = track.album?.image?.large
        val fragment = QobuzPlayToDeviceFragment.newTrackInstance(name, artistName, image, track)
        fragment.show(childFragmentManager, "$TRACK_TAG${track.id}")
    }

    override fun showPlayTo(playlist: Playlist) {
        val name = playlist.name
        val artistName = playlist.owner?.name
        // firstOrNull gives null when the image list is empty or absent, instead of throwing.
        val image = playlist.images?.firstOrNull()
        val fragment = QobuzPlayToDeviceFragment.newPlaylistInstance(name, artistName, image, playlist)
        fragment.show(childFragmentManager, "$PLAYLIST_TAG${playlist.id}")
    }

    override fun showPlayTo(album: QobuzAlbum) {
        val name = album.title
        val artistName = album.artist?.name
        val image = album.image?.large
        val fragment = QobuzPlayToDeviceFragment.newAlbumInstance(name, artistName, image, album)
        fragment.show(childFragmentManager, "$ALBUM_TAG${album.id}")
    }

    override fun showPlayTo(artist: Artist) {
        // The subtitle is the formatted release count and the image comes from
        // QobuzUtils.getThumbnail, rather than from artist fields like the other overloads.
        val releases = getString(R.string.qobuz_number_of_releases, artist.albumsCount)
        val image = QobuzUtils.getThumbnail(artist)
        val fragment = QobuzPlayToDeviceFragment.newArtistInstance(artist.name, releases, image, artist)
        fragment.show(childFragmentManager, "$ARTIST_TAG${artist.id}")
    }

    /**
     * Tag prefixes for the dialogs shown in childFragmentManager; the item id is appended after
     * each prefix.
     */
    companion object {
        private const val TRACK_TAG = "QOBUZ:TRACK:"
        private const val PLAYLIST_TAG = "QOBUZ:PLAYLIST:"
        private const val ALBUM_TAG = "QOBUZ:ALBUM:"
        private const val ARTIST_TAG = "QOBUZ:ARTIST:"
        private const val ARTIST_BIO_TAG = "QOBUZ:ARTIST_BIO:"
        private const val EDIT_PLAYLIST_TAG = "QOBUZ:EDIT_PLAYLIST:"
    }
}
