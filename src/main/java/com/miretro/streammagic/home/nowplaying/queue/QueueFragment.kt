/*
 * Shows the playback queue as a draggable list and serves as the view side of QueuePresenter. User
 * actions (row taps, row deletes, menu clicks, finished drags and raw touches) are pushed into Rx
 * subjects that the presenter reads through the View getters. The presenter calls back into the
 * show/hide methods to update the toolbar, the rows and the empty state. It is registered in
 * onResume and unregistered in onPause, so it drives the view only while the fragment is resumed.
 * The binding exists between onCreateView and onDestroyView, and most UI calls reach it through
 * null-safe access.
 */
package com.miretro.streammagic.home.nowplaying.queue

import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.annotation.StringRes
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import com.miretro.streammagic.R
import com.miretro.streammagic.analytics.AnalyticsHelper
import com.miretro.streammagic.analytics.model.AnalyticsEventType
import com.miretro.streammagic.common.VolumeButtonDialogFragment
import com.miretro.streammagic.databinding.LayoutQueueBinding
import com.miretro.streammagic.home.SnackbarHostInterface
import com.miretro.streammagic.home.nowplaying.NowPlayingUtils
import com.miretro.streammagic.smoip.model.QueueItem
import com.miretro.streammagic.streammagichome.unitcontrol.model.AlbumArt
import com.miretro.streammagic.utils.Log
import com.google.android.material.snackbar.BaseTransientBottomBar
import com.google.android.material.snackbar.Snackbar
import com.jakewharton.rxbinding3.view.touches
import com.xwray.groupie.GroupAdapter
import com.xwray.groupie.GroupieViewHolder
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject

class QueueFragment : VolumeButtonDialogFragment(), QueuePresenter.View, Toolbar.OnMenuItemClickListener, SnackbarHostInterface {

    companion object {
        private const val IS_EMBEDDED = "IS_EMBEDDED"
        const val TAG = "QueueFragment"

        /**
         * The flag is stored in the arguments so it survives re-creation. onCreate reads it back,
         * and it decides the toolbar navigation and the background treatment.
         */
        fun newInstance(isEmbedded: Boolean): QueueFragment {
            val fragment = QueueFragment().apply {
                arguments = bundleOf(IS_EMBEDDED to isEmbedded)
            }
            return fragment
        }
    }

    private var binding: LayoutQueueBinding? = null

    private val movePublishSubject = PublishSubject.create<Pair<Int, Int>>()
    private val queueList = mutableListOf<NowPlayingQueueItem>()
    private val deleteAllPublishSubject = PublishSubject.create<Boolean>()
    /**
     * A BehaviorSubject replays its latest value to new subscribers, so anything subscribing after
     * showEditMode or hideEditMode still receives the current edit state.
     */
    private val editModeSubject = BehaviorSubject.create<Boolean>()
    /**
     * Also a BehaviorSubject, so the last highlighted track id is replayed to anything subscribing
     * later.
     */
    private val highlightNowPlayingSubject = BehaviorSubject.create<Long>()
    /**
     * Replays the most recent touch to a late subscriber, unlike the PublishSubjects around it.
     */
    private val queueTouchPublishSubject = BehaviorSubject.create<MotionEvent>()
    private val menuItemSelectedPublishSubject = PublishSubject.create<MenuItem>()
    private val queueItemSubject = PublishSubject.create<QueueItem>()
    private val queueItemDeleteSubject = PublishSubject.create<NowPlayingQueueItem>()

    private var editMode = false

    private lateinit var queueItemAdapter: GroupAdapter<GroupieViewHolder>
    private var compositeDisposable = CompositeDisposable()

    private lateinit var presenter: QueuePresenter

    private var isEmbedded = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Falls back to not embedded when the fragment was created without arguments.
        isEmbedded = arguments?.getBoolean(IS_EMBEDDED) ?: false
        setStyle(STYLE_NO_FRAME, R.style.MyTheme_DayNight)
        presenter = QueuePresenter()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = LayoutQueueBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding?.queueToolbar?.setOnMenuItemClickListener(this)
        // When embedded, the library icon is shown with no click listener. Standalone, the close
        // icon dismisses the dialog.
        if (isEmbedded) {
            binding?.queueToolbar?.setNavigationOnClickListener(null)
            binding?.queueToolbar?.setNavigationIcon(R.drawable.ic_menu_library_icon)
        } else {
            binding?.queueToolbar?.setNavigationOnClickListener {
                dismiss()
            }
            binding?.queueToolbar?.setNavigationIcon(R.drawable.ic_close)
        }

        // Only up and down drags are enabled. The swipe flags are 0, so onSwiped is never
        // triggered.
        val itemTouch = ItemTouchHelper(object: ItemTouchHelper.SimpleCallback(ItemTouchHelper.UP or ItemTouchHelper.DOWN, 0) {
            // These fields hold the first source and the latest target across all onMove calls of
            // one drag. A value of -1 means no drag is in progress.
            var dragFromPos = -1
            var dragToPos = -1
            override fun onMove(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder, target: RecyclerView.ViewHolder): Boolean {

                // onMove fires once per row crossed. For example, dragging row 2 down to row 5
                // gives 2→3, 3→4 and 4→5, so dragFromPos stays 2 and dragToPos ends at 5.
                val from = viewHolder.adapterPosition
                val to = target.adapterPosition
                Log.d(TAG, "FROM: $from TO: $to")

                if (dragFromPos == -1) {
                    dragFromPos = from
                }
                // Only the adapter's visible order changes here. queueList is not reordered, and
                // the move is reported once the drag ends, in clearView.
                dragToPos = to

                queueItemAdapter.notifyItemMoved(from, to)

                // Returning true accepts each step, so the dragged row keeps following the finger.
                return true
            }

            override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {}

            override fun onSelectedChanged(viewHolder: RecyclerView.ViewHolder?, actionState: Int) {
                if (actionState == ItemTouchHelper.ACTION_STATE_DRAG && viewHolder != null) {
                    View.DragShadowBuilder(viewHolder.itemView)
                }
            }

            override fun clearView(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder) {
                super.clearView(recyclerView, viewHolder)
                // Once the drag stops, the move command is sent only once
                if (dragFromPos != -1 && dragToPos != -1 && dragFromPos != dragToPos) {
                    sendMove(dragFromPos, dragToPos)
                }
                // The reset lets the next drag start fresh. A row dropped back where it started
                // (from equal to to) sends nothing.
                dragFromPos = -1
                dragToPos = -1
            }

            fun sendMove(fromPos: Int, toPos: Int) {
                // Emits adapter positions, which the presenter receives through onMove().
                movePublishSubject.onNext(Pair(fromPos, toPos))
            }
        })

        queueItemAdapter = GroupAdapter()

        binding?.queueRecyclerview?.apply {
            layoutManager = SnappingLayoutManager(context)
            adapter = queueItemAdapter
            itemTouch.attachToRecyclerView(this)
            // The handler returns false, so every touch is forwarded to queueTouchPublishSubject
            // without being consumed, and scrolling and dragging still work. The subscription is
            // kept in compositeDisposable.
            compositeDisposable.add(touches {
                queueTouchPublishSubject.onNext(it)
                false // the touch is not consumed
            }.subscribe())
        }
    }

    override fun onResume() {
        super.onResume()
        // register and unregister are paired with resume and pause, so presenter callbacks arrive
        // only while the binding exists.
        presenter.register(this)
    }

    override fun onPause() {
        super.onPause()
        presenter.unregister()
    }

    override fun onQueueTouch(): Observable<MotionEvent> {
        return queueTouchPublishSubject
    }

    override fun showLoading(isLoading: Boolean) {
        binding?.queueLoadingProgress?.visibility = if (isLoading) View.VISIBLE else View.GONE
    }

    /**
     * An empty list shows the empty text and clears the adapter but leaves queueList as it was.
     * Otherwise every row is rebuilt and wired to the shared subjects, and the adapter is cleared
     * before update so no old rows remain.
     */
    override fun showQueue(list: List<QueueItem>) {
        if (list.isEmpty()) {
            binding?.queueEmptyText?.visibility = View.VISIBLE
            queueItemAdapter.clear()
        } else {
            binding?.queueEmptyText?.visibility = View.GONE

            queueList.clear()
            queueList.addAll(list.map {
                NowPlayingQueueItem(context, it, highlightNowPlayingSubject, editModeSubject, queueItemDeleteSubject, queueItemSubject)
            })
            queueItemAdapter.clear()
            queueItemAdapter.update(queueList)
        }
    }

    override fun removeItem(nowPlayingQueueItem: NowPlayingQueueItem) {
        // The position is -1 when the item is not currently in the adapter; in that case nothing
        // is removed.
        val position = queueItemAdapter.getAdapterPosition(nowPlayingQueueItem)
        if (position >= 0) {
            queueItemAdapter.remove(nowPlayingQueueItem)
        }
    }

    /**
     * Shows the delete-all and done actions and hides edit; hideEditMode reverses all three. The
     * editModeSubject emission reaches every row built with it.
     */
    override fun showEditMode() {
        AnalyticsHelper.logEvent(AnalyticsEventType.NOW_PLAYING_EDIT_QUEUE)
        editMode = true
        editModeSubject.onNext(true)
        binding?.queueToolbar?.menu?.findItem(R.id.queue_edit_delete_all)?.isVisible = true
        binding?.queueToolbar?.menu?.findItem(R.id.queue_edit_done)?.isVisible = true
        binding?.queueToolbar?.menu?.findItem(R.id.queue_edit)?.isVisible = false
    }

    override fun hideEditMode() {
        editMode = false
        editModeSubject.onNext(false)
        binding?.queueToolbar?.menu?.findItem(R.id.queue_edit_delete_all)?.isVisible = false
        binding?.queueToolbar?.menu?.findItem(R.id.queue_edit_done)?.isVisible = false
        binding?.queueToolbar?.menu?.findItem(R.id.queue_edit)?.isVisible = true
    }

    override fun showSaveAsPresetIcon(show: Boolean) {
        binding?.queueToolbar?.menu?.findItem(R.id.queue_edit_save_as_preset)?.isVisible = show
    }

    override fun showSaveAsPresetDialog() {
        val dialog = QueueSaveDialog.newInstance()
        dialog.show(childFragmentManager, "QueueSaveAsPreset")
    }

    override fun onItemRowClicked(): Observable<QueueItem> {
        return queueItemSubject
    }

    override fun onItemDeleteClicked(): Observable<NowPlayingQueueItem> {
        return queueItemDeleteSubject
    }

    override fun onDeleteAllClicked(): Observable<Boolean> {
        return deleteAllPublishSubject
    }

    override fun onMove(): Observable<Pair<Int, Int>> = movePublishSubject

    override fun onMenuItemSelected(): Observable<MenuItem> {
        return menuItemSelectedPublishSubject
    }

    /**
     * A single emission reaches every row, because all rows were built with this same subject.
     */
    override fun highlightNowPlaying(trackId: Long) {
        highlightNowPlayingSubject.onNext(trackId)
    }

    override fun showQueueLength(queueLength: Int) {
        // For example, a queueLength of 12 gives the title followed by the count string for 12 in
        // parentheses. Zero or a negative value gives the title alone.
        binding?.queueToolbar?.title = if (queueLength > 0) {
            getString(R.string.title_activity_queue) + " (" + getString(R.string.queue_length_count, queueLength) + ")"
        } else {
            getString(R.string.title_activity_queue)
        }
    }

    override fun scrollToNowPlaying(queueIndex: Int) {
        // Jumps straight to the index without animating.
        binding?.queueRecyclerview?.scrollToPosition(queueIndex)
    }

    override fun showEmptyQueuePrompt(empty: Boolean) {
        binding?.queueEmptyText?.visibility = if (empty) View.VISIBLE else View.GONE
        if (empty) {
            queueItemAdapter.clear()
        }
    }

    override fun clearQueue() {
        queueItemAdapter.clear()
    }

    override fun showNoDeviceError() {
        showError(R.string.now_playing_no_device)
    }

    override fun showDeviceError() {
        showError(R.string.device_error)
    }

    /**
     * Does nothing if the fragment has no view at that moment.
     */
    private fun showError(@StringRes defaultMessage: Int) {
        if (view != null) Snackbar.make(view!!, getText(defaultMessage).toString(), Snackbar.LENGTH_LONG).show()
    }

    /**
     * Any non-null item is forwarded to the presenter. Returning true marks the click as handled.
     */
    override fun onMenuItemClick(item: MenuItem?): Boolean {
        if (item != null) {
            menuItemSelectedPublishSubject.onNext(item)
        }
        return true
    }

    /**
     * Standalone, the album art becomes the background with a tint drawn on top. Embedded, no
     * background is set and any foreground is removed.
     */
    override fun setBackgroundBlur(albumArt: AlbumArt) {
        if (!isEmbedded) {
            NowPlayingUtils.setBackgroundPlain(context, binding?.queueBackgroundBlur, albumArt)
        }
        // View.setForeground needs API 23
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            binding?.queueBackgroundBlur?.foreground = if (isEmbedded) {
                null
            } else {
                context?.let { ContextCompat.getDrawable(it, R.color.mini_player_blur_tint) }
            }
        }
    }

    /**
     * Both handlers are empty, so showing or dismissing a snackbar triggers nothing here.
     */
    override fun getCallback(): BaseTransientBottomBar.BaseCallback<Snackbar> {
        return object : BaseTransientBottomBar.BaseCallback<Snackbar>() {

            override fun onDismissed(transientBottomBar: Snackbar?, event: Int) {
            }

            override fun onShown(transientBottomBar: Snackbar?) {
            }
        }
    }

    /**
     * Uses a non-null assertion, so this must only be called while the view binding exists.
     */
    override fun getViewForSnackbar(): View {
        return binding!!.nowPlayingQueueLayout
    }

}
