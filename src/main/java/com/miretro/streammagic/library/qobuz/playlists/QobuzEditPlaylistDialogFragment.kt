/*
 * A full-screen dialog for editing a Qobuz playlist's name, public and collaborative flags and
 * track list, acting as the passive view for QobuzEditPlaylistPresenter. User actions (toolbar
 * save, the close icon or back key, header edits and swipe-removed tracks) are exposed as RxJava
 * Observables, which the presenter subscribes to once register is called in onResume. The
 * presenter pushes state back through the setter methods, which update the shared header item and
 * the Groupie adapter. Every onPause unregisters the presenter and dismisses the dialog. Results
 * leave through the optional listeners found in onAttach and through snackbars shown on the host's
 * view.
 */
package com.miretro.streammagic.library.qobuz.playlists

import android.app.Dialog
import android.content.Context
import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.drawable.ClipDrawable
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.miretro.streammagic.R
import com.miretro.streammagic.common.VolumeButtonDialogBuilder
import com.miretro.streammagic.common.VolumeButtonDialogFragment
import com.miretro.streammagic.databinding.FragmentQobuzEditPlaylistBinding
import com.miretro.streammagic.extensions.showWithTextStyle
import com.miretro.streammagic.home.SnackbarHostInterface
import com.miretro.streammagic.library.qobuz.groupie.QobuzEditPlaylistHeaderItem
import com.miretro.streammagic.library.qobuz.groupie.QobuzEditPlaylistSwipePreviewItem
import com.miretro.streammagic.library.qobuz.groupie.QobuzEditPlaylistTrackItem
import com.miretro.streammagic.qobuz.model.Playlist
import com.miretro.streammagic.qobuz.model.Track
import com.google.android.material.snackbar.Snackbar
import com.xwray.groupie.GroupAdapter
import com.xwray.groupie.GroupieViewHolder

import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

import kotlin.math.abs

/**
 * Must be attached beneath a parent fragment or activity implementing SnackbarHostInterface,
 * otherwise onAttach throws.
 */
class QobuzEditPlaylistDialogFragment : VolumeButtonDialogFragment(), QobuzEditPlaylistPresenter.View {
    /**
     * Built in onCreate from the playlist argument; it is subscribed to this view only between
     * onResume and onPause.
     */
    private lateinit var presenter: QobuzEditPlaylistPresenter
    /**
     * Non-null only between onCreateView and onDestroyView, which is why every access uses safe
     * calls.
     */
    private var binding: FragmentQobuzEditPlaylistBinding? = null
    /**
     * Null when neither the parent fragment nor the context implements the interface, in which
     * case modification events are silently dropped.
     */
    private var playlistModifiedListener: IQobuzPlaylistModifiedListener? = null
    private var tracksRemovedListener: IQobuzPlaylistTracksRemovedListener? = null

    private lateinit var snackbarHostInterface: SnackbarHostInterface

    private var playlist: Playlist? = null

    /**
     * Added in onCreate before any tracks, so it always sits at adapter position 0 and is excluded
     * from swiping.
     */
    private val headerItem = QobuzEditPlaylistHeaderItem()
    private var groupAdapter = GroupAdapter<GroupieViewHolder>()
    /**
     * Emits only the save menu item, since the toolbar listener forwards no other id.
     */
    private val menuItemSelectedPublishSubject = PublishSubject.create<MenuItem>()
    /**
     * Carries the playlistTrackId of each swiped track; tracks without one leave the list but are
     * never reported.
     */
    private val trackRemovedPublishSubject = PublishSubject.create<Int>()

    /**
     * Shared by the toolbar close icon and the hardware back key, so the presenter treats both the
     * same way, for example by calling showNotSavedWarning.
     */
    private val cancelOrBackPublishSubject = PublishSubject.create<Unit>()


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // STYLE_NO_FRAME with the app theme draws the dialog without the default dialog frame.
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.MyTheme_DayNight)
        arguments?.apply {
            // Missing arguments leave playlist null, and the presenter is then constructed with
            // null.
            playlist = getSerializable(PLAYLIST) as Playlist?
        }

        presenter = QobuzEditPlaylistPresenter(playlist)
        groupAdapter.add(headerItem)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        binding = FragmentQobuzEditPlaylistBinding.inflate(inflater, container, false)

        binding?.qobuzPlaylistRecyclerView?.apply {
            layoutManager = LinearLayoutManager(context)
            adapter = groupAdapter
        }

        binding?.qobuzEditPlaylistToolbar?.apply {
            inflateMenu(com.miretro.streammagic.R.menu.qobuz_edit_playlist_dialog_menu)
            // Only the save item is consumed; returning false for other items leaves them to
            // default handling.
            setOnMenuItemClickListener { menuItem ->
                when (menuItem?.itemId) {
                    R.id.qobuz_save_playlist -> {
                        menuItemSelectedPublishSubject.onNext(menuItem)
                        true
                    }
                    else -> false
                }
            }
            setNavigationIcon(R.drawable.ic_close)
            setNavigationOnClickListener { cancelOrBackPublishSubject.onNext(Unit) }
        }

        return binding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupSwipeToDelete()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return super.onCreateDialog(savedInstanceState)
                .apply {
                    // Only the back key's ACTION_DOWN is consumed and emitted, so one press
                    // produces one emission for the presenter instead of a direct cancel.
                    setOnKeyListener { _, keyCode, event ->
                        return@setOnKeyListener if (event.action == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK) {
                            cancelOrBackPublishSubject.onNext(Unit)
                            true
                        } else {
                            false
                        }
                    }
                }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The parent fragment takes precedence over the hosting activity for each of the three
        // lookups.
        snackbarHostInterface = if (parentFragment is SnackbarHostInterface) {
            parentFragment as SnackbarHostInterface
        } else if (context is SnackbarHostInterface) {
            context
        } else {
            throw ClassCastException("$context must implement SnackbarHostInterface")
        }

        // Unlike the snackbar host, these listeners are optional and resolve to null rather than
        // throwing.
        tracksRemovedListener = if (parentFragment is IQobuzPlaylistTracksRemovedListener) {
            parentFragment as IQobuzPlaylistTracksRemovedListener
        } else if (context is IQobuzPlaylistTracksRemovedListener) {
            context
        } else {
            null
        }

        playlistModifiedListener = if (parentFragment is IQobuzPlaylistModifiedListener) {
            parentFragment as IQobuzPlaylistModifiedListener
        } else if (context is IQobuzPlaylistModifiedListener) {
            context
        } else {
            null
        }

    }

    override fun onPause() {
        super.onPause()
        // Unregistering before dismiss stops presenter callbacks against a closing view;
        // dismissing here means the dialog never survives backgrounding or a configuration change.
        presenter.unregister()

        dismiss()
    }

    override fun onResume() {
        super.onResume()
        presenter.register(this)
    }

    private fun setupSwipeToDelete() {

        // Drag flags are 0 and swipe flags cover both START and END, so rows can be swiped away in
        // either direction but never reordered.
        val itemTouchHelperCallback =
            object : ItemTouchHelper.SimpleCallback(
                0,
                ItemTouchHelper.START or ItemTouchHelper.END
            ) {
                // Resolved once when the callback is built; if the fragment has no context they
                // stay null and that part of the drawing is skipped.
                private val icon: Drawable? =
                    context?.let { ContextCompat.getDrawable(it, R.drawable.ic_delete_forever) }
                private val background =
                    context?.let {
                        ColorDrawable(
                            ContextCompat.getColor(
                                it,
                                R.color.color_error
                            )
                        )
                    }
                // Falls back to 0 when there is no icon, though the icon block that uses these
                // values only runs when the icon exists.
                private val inHeight =
                    if (icon == null) 0 else icon.intrinsicHeight
                private val inWidth =
                    if (icon == null) 0 else icon.intrinsicWidth

                override fun onMove(
                    recyclerView: RecyclerView,
                    viewHolder: RecyclerView.ViewHolder,
                    target: RecyclerView.ViewHolder
                ): Boolean {
                    return false
                }

                override fun getMovementFlags(
                    recyclerView: RecyclerView,
                    viewHolder: RecyclerView.ViewHolder
                ): Int {
                    // The header returns no movement flags, so it cannot be swiped; the cast
                    // assumes every holder comes from the Groupie adapter.
                    return when {
                        (viewHolder as GroupieViewHolder).item is QobuzEditPlaylistHeaderItem -> {
                            0
                        }
                        else -> {
                            super.getMovementFlags(recyclerView, viewHolder)
                        }
                    }
                }

                override fun onChildDraw(
                    c: Canvas,
                    recyclerView: RecyclerView,
                    viewHolder: RecyclerView.ViewHolder,
                    dX: Float,
                    dY: Float,
                    actionState: Int,
                    isCurrentlyActive: Boolean
                ) {
                    val itemView = viewHolder.itemView
                    val itemHeight = itemView.bottom - itemView.top

                    // The background fills only the strip the row has uncovered: with right=1080
                    // and dX=-200 it spans x 880 to 1080, and with dX=150 it spans left to
                    // left+150.
                    background?.let {
                        if (dX > 0) {
                            it.setBounds(
                                itemView.left,
                                itemView.top,
                                itemView.left + dX.toInt(),
                                itemView.bottom
                            )
                        } else {
                            it.setBounds(
                                itemView.right + dX.toInt(),
                                itemView.top,
                                itemView.right,
                                itemView.bottom
                            )
                        }
                        it.draw(c)
                    }

                    icon?.let {
                        // The icon is centred vertically, and iconMargin reuses the vertical gap
                        // as the horizontal inset: itemHeight 120 and inHeight 48 give margin 36
                        // and iconTop itemTop+36.
                        val iconTop = itemView.top + (itemHeight - inHeight) / 2
                        val iconMargin = (itemHeight - inHeight) / 2
                        val iconBottom = iconTop + inHeight

                        val iconLeft: Int
                        val iconRight: Int
                        if (dX > 0) {
                            // For a right swipe the icon is positioned iconMargin from x 0; for a
                            // left swipe it is inset from the row's right edge.
                            iconLeft = iconMargin
                            iconRight = iconMargin + inWidth
                        } else {
                            iconLeft = itemView.right - iconMargin - inWidth
                            iconRight = itemView.right - iconMargin
                        }

                        it.setBounds(iconLeft, iconTop, iconRight, iconBottom)

                        // Reveal the icon progressively as the swipe distance passes its margin
                        val clipDrawable: ClipDrawable
                        if (dX > 0) {
                            val start = abs(dX).toInt()

                            // Negated below, this level equals (dX - iconMargin) * 10000 /
                            // inWidth: with margin 36, width 48 and dX 60 it is 5000, so half the
                            // icon is revealed from its start side.
                            val level = (iconLeft - start) * 10000 / inWidth

                            clipDrawable = ClipDrawable(it, Gravity.START, ClipDrawable.HORIZONTAL).apply {
                                setLevel(-level)
                            }
                        } else {
                            val start = abs(dX).toInt()

                            // Same formula mirrored with Gravity.END: with |dX| 36 the level is 0
                            // and nothing is revealed, and with |dX| 84 it reaches 10000, the full
                            // icon.
                            val level = (start - iconMargin) * 10000 / inWidth

                            clipDrawable = ClipDrawable(it, Gravity.END, ClipDrawable.HORIZONTAL).apply {
                                setLevel(level)
                            }
                        }

                        // The clip wrapper needs the icon's bounds as well, because it clips
                        // within its own bounds.
                        clipDrawable.bounds = Rect(iconLeft, iconTop, iconRight, iconBottom)
                        clipDrawable.draw(c)
                    }

                    // Called last so the translated row is drawn over the background and icon it
                    // uncovers.
                    super.onChildDraw(
                        c,
                        recyclerView,
                        viewHolder,
                        dX,
                        dY,
                        actionState,
                        isCurrentlyActive
                    )
                }

                override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
                    // The swiped row is removed from the adapter first; its id is reported to the
                    // presenter only if present.
                    val item = groupAdapter.getItem(viewHolder.adapterPosition)

                    (item as QobuzEditPlaylistTrackItem).apply {
                        groupAdapter.remove(this)
                        val playlistTrackId = track.playlistTrackId

                        playlistTrackId?.apply {
                            trackRemovedPublishSubject.onNext(playlistTrackId)
                        }
                    }
                }
            }
        // Runs from onViewCreated, after onCreateView has set the binding, so the RecyclerView
        // exists.
        ItemTouchHelper(itemTouchHelperCallback).attachToRecyclerView(binding?.qobuzPlaylistRecyclerView)
    }

    override fun onNameTextChanged(): Observable<CharSequence> {
        // The header's own observables are forwarded unchanged, so the presenter observes the
        // header item directly.
        return headerItem.onNameTextChanged()
    }

    override fun onPublicCheckedChanged(): Observable<Boolean> {
        return headerItem.onPublicCheckedChanged()
    }

    override fun onCollaborativeCheckedChanged(): Observable<Boolean> {
        return headerItem.onCollaborativeCheckedChanged()
    }

    override fun onMenuItemSelected(): Observable<MenuItem> {
        return menuItemSelectedPublishSubject
    }

    override fun onTrackRemoved(): Observable<Int> {
        return trackRemovedPublishSubject
    }

    override fun showSaveSuccessAndDismiss(playlistName: String?) {
        showSnackbarAndDismiss(getString(R.string.qobuz_saved_playlist, playlistName))
    }

    override fun showFailedToSaveAndDismiss(playlistName: String?) {
        showSnackbarAndDismiss(getString(R.string.qobuz_failed_to_save_playlist, playlistName))
    }

    override fun showFailedToLoadAndDismiss(playlistName: String?) {
        showSnackbarAndDismiss(getString(R.string.qobuz_failed_to_load_playlist, playlistName))
    }

    private fun showSnackbarAndDismiss(text: String) {
        // With no host view the snackbar is skipped, but the dialog is still dismissed.
        snackbarHostInterface.getViewForSnackbar()?.let { view ->
            Snackbar.make(view, text, Snackbar.LENGTH_LONG)
                .addCallback(snackbarHostInterface.getCallback())
                .show()
        }

        dismiss()
    }

    override fun enableCollaborativeItem(enable: Boolean) {
        headerItem.apply {
            enableCollaborativeItem(enable)
            // notifyChanged rebinds the header row so the new state becomes visible; the other
            // header setters below follow the same pattern.
            notifyChanged()
        }
    }

    override fun showLoading(show: Boolean) {
        binding?.editPlaylistProgressBar?.visibility = if (show) View.VISIBLE else View.GONE
    }

    override fun addTracks(tracks: List<Track>?) {
        // A null list adds nothing; tracks are appended after existing items, so repeated calls
        // extend the list.
        tracks?.forEachIndexed { index, track ->

            val item = if (index == 0) {
                val displayMetrics = DisplayMetrics()
                // Without an activity the DisplayMetrics stay at their defaults, so the width
                // passed is 0.
                activity?.windowManager?.defaultDisplay?.getMetrics(displayMetrics)

                QobuzEditPlaylistSwipePreviewItem(
                    track,
                    context?.let { ContextCompat.getDrawable(it, R.color.color_background) },
                    context?.let { ContextCompat.getDrawable(it, R.color.color_error) },
                    displayMetrics.widthPixels
                )
            } else {
                QobuzEditPlaylistTrackItem(track)
            }

            groupAdapter.add(item)
        }
    }

    override fun setName(playlistName: String?) {
        headerItem.apply {
            setName(playlistName)
            notifyChanged()
        }
    }

    override fun checkPublic(checked: Boolean) {
        headerItem.apply {
            setPublicChecked(checked)
            notifyChanged()
        }
    }

    override fun checkCollaborative(checked: Boolean) {
        headerItem.apply {
            setCollaborativeChecked(checked)
            notifyChanged()
        }
    }

    /**
     * Forwarded only if a listener was found in onAttach; otherwise the ids are dropped.
     */
    override fun removePlaylistTrackIds(tracks: List<Int>) {
        tracksRemovedListener?.onPlaylistTrackIdsRemoved(tracks)
    }

    override fun onPlaylistModified(playlist: Playlist) {
        playlistModifiedListener?.onPlaylistModified(playlist)
    }

    override fun showNotSavedWarning() {
        context?.let {
            // OK dismisses without saving; Cancel does nothing and leaves the edit dialog open.
            val dialog = VolumeButtonDialogBuilder(it)
                .setTitle(R.string.qobuz_continue_without_saving)
                .setPositiveButton(R.string.button_ok) { _, _ ->
                    dismiss()
                }
                .setNegativeButton(R.string.button_cancel) { _, _ -> }
                .create()

            dialog.showWithTextStyle()
        }
    }

    override fun onCancelOrBack(): Observable<Unit> {
        return cancelOrBackPublishSubject
    }

    override fun dismissView() {
        dismiss()
    }

    companion object {
        /**
         * Bundle key under which newInstance stores the playlist and onCreate reads it back.
         */
        private const val PLAYLIST = "playlist"
        /**
         * Creates a new instance for editing the given playlist.
         */
        fun newInstance(
            playlist: Playlist?
        ): DialogFragment {

            // A null playlist is stored as-is, and onCreate later passes null to the presenter.
            return QobuzEditPlaylistDialogFragment().apply {
                arguments = Bundle().apply {
                    putSerializable(PLAYLIST, playlist)
                }
            }
        }
    }
}
