/*
 * Base class for library screens that turns presenter view callbacks into on-screen feedback.
 * onAttach takes the snackbar host, touch listener and now-playing callback from the activity, and
 * fails if any is missing. It takes the browse, error and toolbar listeners from the parent
 * fragment only when that fragment implements them. Presenter calls then toggle the progress and
 * empty views that subclasses supply, show long snackbars on the host's view, and open detail,
 * playlist, biography and play-to fragments in childFragmentManager under tags built from item
 * ids. onAttach must run before any snackbar method, because snackbarHostInterface is lateinit.
 */
package com.miretro.streammagic.library.common

import android.content.Context
import android.view.View
import android.widget.ProgressBar

import androidx.fragment.app.Fragment

import com.miretro.streammagic.R
import com.miretro.streammagic.analytics.AnalyticsHelper
import com.miretro.streammagic.analytics.model.AnalyticsEventType
import com.miretro.streammagic.common.FragmentTouchListener
import com.miretro.streammagic.home.INowPlayingCallback
import com.miretro.streammagic.home.IToolbarListener
import com.miretro.streammagic.home.SnackbarHostInterface
import com.miretro.streammagic.library.airable.IAirableBrowseListener
import com.miretro.streammagic.library.airable.IAirableTrackDetailsListener
import com.miretro.streammagic.library.airable.model.ParentChildDirectory
import com.miretro.streammagic.library.airable.playto.AirablePlayToDeviceFragment
import com.miretro.streammagic.library.airable.tracks.AirableTrackDetailsFragment
import com.miretro.streammagic.library.qobuz.IQobuzErrorListener
import com.miretro.streammagic.library.qobuz.QobuzUtils
import com.miretro.streammagic.library.qobuz.artists.IQobuzArtistBioListener
import com.miretro.streammagic.library.qobuz.artists.QobuzArtistBioFragment
import com.miretro.streammagic.library.qobuz.browsing.IQobuzMenuBrowseListener
import com.miretro.streammagic.library.qobuz.common.IQobuzAddToPlaylistListener
import com.miretro.streammagic.library.qobuz.common.IQobuzTrackDetailsListener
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

/**
 * Subclasses only provide the progress bar and empty view; every other view method and listener
 * callback is handled here and can be overridden.
 */
abstract class LibraryBaseFragment : Fragment(), LibraryBasePresenter.View,
    IQobuzTrackDetailsListener, IQobuzAddToPlaylistListener, IQobuzArtistBioListener,
    IQobuzEditPlaylistListener, IAirableTrackDetailsListener {
    /**
     * Assigned in onAttach only when the parent fragment implements the interface; otherwise it
     * keeps its current value, which starts as null.
     */
    protected var qobuzBrowseListener: IQobuzMenuBrowseListener? = null
    protected var fragmentTouchListener: FragmentTouchListener? = null

    /**
     * Set in onAttach from the activity; reading it before attach throws
     * UninitializedPropertyAccessException, so every snackbar method depends on the fragment being
     * attached.
     */
    protected lateinit var snackbarHostInterface: SnackbarHostInterface

    /**
     * Reset on every onAttach, to the parent fragment when it implements IToolbarListener and to
     * null otherwise, so title calls are silently dropped without such a parent.
     */
    private var toolbarListener: IToolbarListener? = null
    private var qobuzErrorListener: IQobuzErrorListener? = null
    private var nowPlayingCallback: INowPlayingCallback? = null
    protected var airableBrowseListener: IAirableBrowseListener? = null

    /**
     * Loading progress bar.
     */
    abstract fun getLoadingPressBar(): ProgressBar?

    /**
     * Empty list view.
     */
    abstract fun getEmptyView(): View?

    override fun showQobuzHttpError(errorBody: QobuzErrorBody?) {
        // A null error body is ignored, and without an error listener from the parent the call
        // does nothing.
        if (errorBody != null) {
            qobuzErrorListener?.onQobuzHttpError(errorBody)
        }
    }

    override fun showLoading(loading: Boolean) {
        // GONE, unlike INVISIBLE, also removes the bar from layout; a subclass returning null
        // makes this a no-op.
        getLoadingPressBar()?.visibility = if (loading) View.VISIBLE else View.GONE
    }

    override fun showEmpty(empty: Boolean) {
        getEmptyView()?.visibility = if (empty) View.VISIBLE else View.GONE
    }

    override fun showEnqueueVisual(text: String?) {
        // The item text fills the format string, and the action button asks the activity's
        // now-playing callback to open the queue; the host's callback is attached so it sees the
        // snackbar's show and dismiss events.
        Snackbar.make(
            snackbarHostInterface.viewForSnackbar,
            getString(R.string.queue_enqueue_item, text),
            Snackbar.LENGTH_LONG
        )
            .setAction(R.string.queue_open_queue) { nowPlayingCallback?.launchNowPlayingQueue() }
            .addCallback(snackbarHostInterface.callback)
            .show()
    }

    /**
     * Built the same way as the success message, with the failure string and the same open-queue
     * action.
     */
    override fun showEnqueueError(title: String?) {
        Snackbar.make(
            snackbarHostInterface.viewForSnackbar,
            getString(R.string.queue_failed_to_enqueue, title),
            Snackbar.LENGTH_LONG
        )
            .setAction(R.string.queue_open_queue) { nowPlayingCallback?.launchNowPlayingQueue() }
            .addCallback(snackbarHostInterface.callback)
            .show()
    }

    override fun showUnsupportedError() {
        showSnackbar(getString(R.string.qobuz_product_not_compatible))
    }

    override fun showMessage(text: String?) {
        showSnackbar(text)
    }

    /**
     * Null text shows nothing. Unlike the enqueue snackbars, no action button is added.
     */
    private fun showSnackbar(text: String?) {
        val host = snackbarHostInterface
        if (text != null) {
            Snackbar.make(
                host.viewForSnackbar,
                text,
                Snackbar.LENGTH_LONG
            ).addCallback(host.callback)
                .show()
        }
    }

    /**
     * show() does not check for an existing dialog under this tag, so repeated calls for the same
     * track can stack dialogs.
     */
    override fun showQobuzTrackDetails(track: Track) {
        QobuzTrackDetailsFragment.newInstance(track).show(
            childFragmentManager,
            "QOBUZ:TRACK:${track.id}"
        )
    }

    override fun showAirableTrackDetails(path: String?) {
        AirableTrackDetailsFragment.newInstance(path)
            .show(childFragmentManager, "AIRABLE:TRACK:$path")
    }

    override fun showQobuzAddToPlaylist(track: Track) {
        // The dialog is added in a transaction committed at once with state loss allowed, so the
        // call does not throw if the activity state has already been saved; the tag is fixed
        // rather than per track.
        track?.let {
            childFragmentManager.beginTransaction()
                .add(
                    QobuzAddToPlaylistDialogFragment.newInstance(it),
                    "ADD_TO_PLAYLIST"
                )
                .commitNowAllowingStateLoss()
        }
    }

    /**
     * The analytics event is logged before the biography dialog is shown, so it is recorded even
     * if showing fails.
     */
    override fun showQobuzArtistBio(artist: Artist) {
        AnalyticsHelper.logEvent(
            eventType = AnalyticsEventType.QOBUZ_ARTIST,
            paramName = "QobuzAction",
            paramValue = "BIOGRAPHY"
        )
        QobuzArtistBioFragment.newInstance(artist).show(
            childFragmentManager,
            "QOBUZ:ARTIST_BIO:${artist.id})"
        )
    }

    /**
     * The edit is logged as a playlist analytics event, then the dialog opens under a tag that
     * includes the playlist id.
     */
    override fun showQobuzEditPlaylist(playlist: Playlist) {
        AnalyticsHelper.logEvent(
            eventType = AnalyticsEventType.QOBUZ_PLAYLIST,
            paramName = "QobuzAction",
            paramValue = "EDIT_PLAYLIST"
        )
        QobuzEditPlaylistDialogFragment.newInstance(playlist).show(
            childFragmentManager,
            "QOBUZ:EDIT_PLAYLIST:${playlist.id})"
        )
    }

    /**
     * commitNow registers the fragment synchronously, so a second call right after the first finds
     * it by tag and is ignored.
     */
    override fun showAirablePlayTo(parentChildDirectory: ParentChildDirectory) {
        // don't allow if already showing the fragment
        if (childFragmentManager.findFragmentByTag(TAG_AIRABLE_PLAY_TO) == null) {
            childFragmentManager.beginTransaction()
                .add(
                    AirablePlayToDeviceFragment.newInstance(parentChildDirectory),
                    TAG_AIRABLE_PLAY_TO
                )
                .commitNowAllowingStateLoss()
        }
    }

    /**
     * The subtitle is the album's artist name and stays null when the track has no album or the
     * album has no artist.
     */
    override fun showQobuzPlayTo(track: Track) {
        QobuzPlayToDeviceFragment.newTrackInstance(
            title = track.title,
            subTitle = track.album?.artist?.name,
            thumbnailURL = QobuzUtils.getThumbnail(track),
            track = track
        ).show(childFragmentManager, "QOBUZ:TRACK:${track.id}")
    }

    /**
     * The owner's name is the subtitle, null when the playlist has no owner.
     */
    override fun showQobuzPlayTo(playlist: Playlist) {
        QobuzPlayToDeviceFragment.newPlaylistInstance(
            title = playlist.name,
            subTitle = playlist.owner?.name,
            thumbnailURL = QobuzUtils.getThumbnail(playlist),
            payload = playlist
        ).show(childFragmentManager, "QOBUZ:PLAYLIST:${playlist.id}")
    }

    /**
     * The subtitle is the formatted release count, so albumsCount is passed as the format
     * argument.
     */
    override fun showQobuzPlayTo(artist: Artist) {
        QobuzPlayToDeviceFragment.newArtistInstance(
            title = artist.name,
            subTitle = getString(R.string.qobuz_number_of_releases, artist.albumsCount),
            thumbnailURL = QobuzUtils.getThumbnail(artist),
            payload = artist
        ).show(childFragmentManager, "QOBUZ:ARTIST:${artist.id}")
    }

    /**
     * The album and its artist name are passed to the play-to fragment, and the tag includes the
     * album id.
     */
    override fun showQobuzPlayTo(album: QobuzAlbum) {
        QobuzPlayToDeviceFragment.newAlbumInstance(
            title = album.title,
            subTitle = album.artist?.name,
            thumbnailURL = QobuzUtils.getThumbnail(album),
            payload = album
        ).show(childFragmentManager, "QOBUZ:ALBUM:${album.id}")
    }

    /**
     * Forwards the title only when a toolbar listener was found at attach time.
     */
    override fun setToolbarTitle(title: String) {
        toolbarListener?.setToolbarTitle(title)
    }

    override fun setToolbarTitle(title: Int) {
        toolbarListener?.setToolbarTitle(title)
    }

    /**
     * The checks below run in order, so an activity missing one interface throws before any later
     * listener is assigned.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)

        // parentFragment is null when the fragment sits directly in an activity, and the is-check
        // then fails, so the optional parent listeners stay unset.
        if (parentFragment is IQobuzMenuBrowseListener) {
            qobuzBrowseListener = parentFragment as IQobuzMenuBrowseListener
        }

        // Each of the three activity interfaces is required; a missing one throws
        // ClassCastException during attach.
        if (context is SnackbarHostInterface) {
            snackbarHostInterface = context
        } else {
            throw ClassCastException("$context must implment SnackbarHostInterface")
        }

        if (context is FragmentTouchListener) {
            fragmentTouchListener = context
        } else {
            throw ClassCastException("$context must implement FragmentTouchListener")
        }
        if (parentFragment is IQobuzErrorListener) {
            qobuzErrorListener = parentFragment as IQobuzErrorListener
        }

        if (context is INowPlayingCallback) {
            nowPlayingCallback = context
        } else {
            throw ClassCastException("$context must implement INowPlayingCallback")
        }
        toolbarListener = if (parentFragment is IToolbarListener) {
            parentFragment as IToolbarListener
        } else {
            null
        }

        // Like the toolbar listener, this is cleared to null on each attach when the parent lacks
        // the interface.
        airableBrowseListener = if (parentFragment is IAirableBrowseListener) {
            parentFragment as IAirableBrowseListener
        } else {
            null
        }
    }

    companion object {
        /**
         * The same tag is used both to add the Airable play-to fragment and to look it up, which
         * keeps only one instance at a time.
         */
        private const val TAG_AIRABLE_PLAY_TO = "AIRABLE_PLAY_TO"
    }
}
