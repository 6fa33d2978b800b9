/*
 * Full-screen dialog that lists playlists so one track can be added to one of them, or to a new
 * playlist. A presenter built from the track argument drives it. The presenter is registered in
 * onResume and unregistered in onPause, which also closes the dialog. Playlist taps reach it
 * through a subject, and taps on the create row arrive as a debounced click stream. Each outcome
 * is shown as a snackbar on the host's view before the dialog dismisses, and addTrack relays to an
 * optional listener found at attach time.
 */
package com.miretro.streammagic.library.qobuz.playlists

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager

import com.miretro.streammagic.R
import com.miretro.streammagic.common.VolumeButtonDialogFragment
import com.miretro.streammagic.databinding.FragmentQobuzAddToPlaylistBinding
import com.miretro.streammagic.home.SnackbarHostInterface
import com.miretro.streammagic.library.qobuz.groupie.QobuzAddToPlaylistItem
import com.miretro.streammagic.model.Constants
import com.miretro.streammagic.qobuz.model.Playlist
import com.miretro.streammagic.qobuz.model.Track
import com.miretro.streammagic.qobuz.model.response.QobuzErrorBody
import com.google.android.material.snackbar.Snackbar
import com.jakewharton.rxbinding3.view.clicks
import com.xwray.groupie.GroupAdapter
import com.xwray.groupie.GroupieViewHolder

import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

import java.util.concurrent.TimeUnit

import kotlin.Unit

class QobuzAddToPlaylistDialogFragment :
    VolumeButtonDialogFragment(),
    QobuzAddToPlaylistPresenter.View,
    IQobuzCreatePlaylistListener {

    /**
     * Nulled in onDestroyView; every view access uses safe calls, so presenter callbacks arriving
     * without a view do nothing.
     */
    private var binding: FragmentQobuzAddToPlaylistBinding? = null

    /**
     * Survives view recreation and is reattached to each new RecyclerView in onCreateView.
     */
    private val groupAdapter = GroupAdapter<GroupieViewHolder>()

    /**
     * Bridges adapter clicks to the presenter; a PublishSubject delivers only to current
     * subscribers, so taps made while nobody is subscribed are dropped.
     */
    private val playlistPublishSubject: PublishSubject<Playlist> = PublishSubject.create()

    private var track: Track? = null

    private lateinit var presenter: QobuzAddToPlaylistPresenter

    private var trackAddedListener: IQobuzPlaylistTrackAddedListener? = null

    private lateinit var snackbarHostInterface: SnackbarHostInterface

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.MyTheme_DayNight)

        // Needs the bundle built by newInstance; a missing entry makes the non-null cast throw.
        track = requireArguments().getSerializable(TRACK) as Track

        // Built once per fragment instance, before any view exists.
        presenter = QobuzAddToPlaylistPresenter(track!!)
        // Only QobuzAddToPlaylistItem rows emit a playlist; other item types are ignored.
        groupAdapter.setOnItemClickListener { item, _ ->
            if (item is QobuzAddToPlaylistItem) {
                playlistPublishSubject.onNext(item.playlist)
            }
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // The parent fragment is checked before the activity, so a hosting fragment wins. If
        // neither implements the interface, attaching fails with ClassCastException.
        snackbarHostInterface = when {
            parentFragment is SnackbarHostInterface -> parentFragment as SnackbarHostInterface
            context is SnackbarHostInterface -> context
            else -> throw ClassCastException("$context must implement SnackbarHostInterface")
        }

        // Optional, unlike the snackbar host; when it is null, addTrack does nothing.
        trackAddedListener = when {
            parentFragment is IQobuzPlaylistTrackAddedListener ->
                parentFragment as IQobuzPlaylistTrackAddedListener

            context is IQobuzPlaylistTrackAddedListener -> context
            else -> null
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The window exists only once the dialog has been created; safe calls skip this when there
        // is no dialog.
        dialog?.window?.attributes?.windowAnimations = android.R.style.Animation_Dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentQobuzAddToPlaylistBinding.inflate(inflater, container, false)

        // The fixed "new playlist" row sits outside the adapter, so its clicks are wired
        // separately in onCreatePlaylistSelected.
        binding?.addToPlaylistCreateItem?.thumbnailImageView?.setImageResource(R.drawable.ic_qobuz_plus)

        binding?.addToPlaylistCreateItem?.titleTextView?.setText(R.string.qobuz_add_to_a_new_playlist)

        binding?.addToPlaylistToolbar?.setNavigationIcon(R.drawable.ic_close)
        binding?.addToPlaylistToolbar?.setNavigationOnClickListener {
            dismiss()
        }

        binding?.addToPlaylistRecyclerView?.let {
            it.layoutManager = LinearLayoutManager(it.context)
            it.adapter = groupAdapter
        }

        return binding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()

        binding = null
    }

    override fun onResume() {
        super.onResume()

        // Together with onPause, this keeps the presenter attached only while the fragment is
        // resumed.
        presenter.register(this)
    }

    override fun onPause() {
        super.onPause()

        presenter.unregister()
        // Any pause closes the dialog, so it never outlives the app going to the background.
        dismiss()
    }

    /**
     * Appends without clearing; a null list adds nothing.
     */
    override fun addPlaylists(playlists: List<Playlist>?) {
        playlists?.forEach { playlist ->
            groupAdapter.add(QobuzAddToPlaylistItem(playlist))
        }
    }

    override fun showLoading(show: Boolean) {
        binding?.addToPlaylistProgressBar?.visibility = if (show) View.VISIBLE else View.GONE
    }

    override fun showEmpty(show: Boolean) {
        binding?.addToPlaylistNoContentTextView?.visibility = if (show) View.VISIBLE else View.GONE
    }

    /**
     * A null body shows nothing at all.
     */
    override fun showHttpError(errorBody: QobuzErrorBody?) {
        errorBody?.let { qobuzErrorBody ->
            Toast.makeText(context, qobuzErrorBody.message, Toast.LENGTH_LONG).show()
        }
    }

    override fun showAddedToPlaylist(track: String?, playlist: String?) {
        showSnackbarAndDismiss(getString(R.string.qobuz_added_track_to_playlist, track, playlist))
    }

    override fun showFailedToAddToPlaylist(track: String?, playlist: String?) {
        showSnackbarAndDismiss(getString(R.string.qobuz_failed_to_add_to_playlist, track, playlist))
    }

    override fun onPlaylistSelected(): Observable<Playlist> = playlistPublishSubject

    /**
     * The snackbar is posted on the host's view because this dialog's own view goes away on
     * dismiss. If the host returns no view, the dialog still dismisses, silently.
     */
    private fun showSnackbarAndDismiss(text: String) {
        snackbarHostInterface.getViewForSnackbar()?.also { view ->
            val snackbar = Snackbar.make(view, text, Snackbar.LENGTH_LONG)
            snackbar.addCallback(snackbarHostInterface.getCallback()).show()
        }
        dismiss()
    }

    /**
     * Evaluated when called: with no binding it returns an empty stream that completes at once.
     * Debounce emits only after BUTTON_DEBOUNCE_MS of quiet, so a burst of taps yields one event.
     */
    override fun onCreatePlaylistSelected(): Observable<Unit> =
        binding?.addToPlaylistCreateItem?.root?.let {
            it.clicks().debounce(Constants.BUTTON_DEBOUNCE_MS, TimeUnit.MILLISECONDS)
        } ?: Observable.empty()

    override fun showCreatePlaylist(track: Track?) {
        // childFragmentManager makes this dialog the new dialog's parent fragment.
        QobuzCreatePlaylistDialogFragment.newInstance(track)
            .show(childFragmentManager, "QobuzCreatePlaylist")
    }

    override fun showPlaylistCreationSuccess(trackName: String?, playlistName: String?) {
        showSnackbarAndDismiss(
            getString(R.string.qobuz_added_track_to_playlist, trackName, playlistName)
        )
    }

    override fun showPlaylistCreationFail(playlistName: String?) {
        showSnackbarAndDismiss(getString(R.string.qobuz_failed_to_create_playlist, playlistName))
    }

    override fun addTrack() {
        trackAddedListener?.onPlaylistTrackAdded()
    }

    companion object {

        /**
         * Bundle key shared by newInstance and onCreate.
         */
        private const val TRACK = "track"

        /**
         * The construction path onCreate depends on, since it requires the TRACK argument.
         */
        fun newInstance(track: Track): Fragment = QobuzAddToPlaylistDialogFragment().apply {
            arguments = Bundle().apply {
                putSerializable(TRACK, track)
            }
        }

    }

}
