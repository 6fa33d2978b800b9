/*
 * Shows the playback queue in a RecyclerView and serves as the view half of QueuePresenter, which
 * is attached in onResume and detached in onPause. User actions leave through Rx subjects that the
 * presenter gets from the onX() methods. The presenter pushes state back through the show,
 * highlight and scroll methods. Every row is built with the same highlight, edit-mode, click and
 * delete subjects, so one emission reaches all rows. Edit mode is tied to an ActionMode on the
 * parent fragment's toolbar, and ending that ActionMode asks the presenter to leave edit mode.
 */
package com.miretro.streammagic.home.nowplaying.queue

import android.os.Bundle
import android.view.ActionMode
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.ProgressBar
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.miretro.streammagic.R
import com.miretro.streammagic.analytics.AnalyticsHelper
import com.miretro.streammagic.analytics.model.AnalyticsEventType
import com.miretro.streammagic.utils.Log
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.snackbar.Snackbar
import com.jakewharton.rxbinding3.view.RxView
import com.xwray.groupie.GroupAdapter
import com.xwray.groupie.kotlinandroidextensions.GroupieViewHolder
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import java.util.ArrayList
import java.util.concurrent.TimeUnit
import com.miretro.streammagic.smoip.model.QueueItem as ModelQueueItem

class MediaQueueFragment: Fragment(), QueuePresenter.View {

    companion object {
        /** Second delay before auto scrolling queue to current playing item */
        private const val SCROLL_DELAY = 1
    }

    private lateinit var presenter: QueuePresenter
    private lateinit var queueItemAdapter : GroupAdapter<GroupieViewHolder>
    /**
     * Cleared after the first non-empty queue is shown, so the small nudge scroll happens once per
     * fragment instance.
     */
    private var firstScroll = true

    /**
     * Holds the last value passed to toggleEditMode. The edit button asks for its negation, so
     * false leads to a request for true.
     */
    private var editMode = false
    private var actionMode: ActionMode? = null
    /**
     * Emits one (from, to) pair of adapter positions per finished drag, not one per drag step.
     */
    private val movePublishSubject = PublishSubject.create<Pair<Int, Int>>()
    private val queueList = ArrayList<QueueItem>()
    private val editTogglePublishSubject = PublishSubject.create<Boolean>()
    private val deleteAllPublishSubject = PublishSubject.create<Boolean>()
    /**
     * BehaviorSubject, so a row that subscribes after a value was emitted still gets the latest
     * edit mode; the same holds for the now-playing id below.
     */
    private val editModeSubject = BehaviorSubject.create<Boolean>()
    private val highlightNowPlayingSubject = BehaviorSubject.create<Long>()
    private val queueItemSubject = PublishSubject.create<ModelQueueItem>()
    private val queueItemDeleteSubject = PublishSubject.create<ModelQueueItem>()
    private val compositeDisposable = CompositeDisposable()
    /**
     * Set while the user has touched the list within the last SCROLL_DELAY seconds, so
     * scrollToNowPlaying does not pull the list away from them.
     */
    private var ignoreScrollToNowPlaying = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Created in onCreate, so the presenter outlives view recreation; only its registration
        // follows resume and pause.
        presenter = QueuePresenter()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.layout_queue, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Only up and down drags are enabled and the swipe flags are 0, so onSwiped is never
        // called.
        val touchHelper = ItemTouchHelper(object : ItemTouchHelper.SimpleCallback(ItemTouchHelper.UP or ItemTouchHelper.DOWN, 0) {

            // onMove runs once per step of a drag. Only the first source is kept, while the target
            // is updated each step. Dragging row 2 to row 5 calls onMove 2→3, 3→4, 4→5, which
            // leaves from=2 and to=5.
            var dragFromPos = - 1
            var dragToPos = - 1

            override fun onMove(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder, target: RecyclerView.ViewHolder): Boolean {

                val from = viewHolder.adapterPosition
                val to = target.adapterPosition
                Log.d("QUEUE_MOVE:", "FROM: $from TO: $to")
                if (dragFromPos == -1) {
                    dragFromPos = from
                }
                dragToPos = to

                queueItemAdapter.notifyItemMoved(from, to)

                return true
            }

            override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
            }

            override fun onSelectedChanged(viewHolder: RecyclerView.ViewHolder?, actionState: Int) {
                if (actionState == ItemTouchHelper.ACTION_STATE_DRAG) {
                    if (viewHolder != null) {
                        val shadowBuilder = View.DragShadowBuilder(viewHolder.itemView)
                    }
                }
            }

            override fun clearView(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder) {
                super.clearView(recyclerView, viewHolder)
                // clearView runs when the gesture ends. A drop back at the starting position, or a
                // gesture with no move, sends nothing. Both fields are reset so the next drag
                // starts fresh.
                if (dragFromPos != - 1 && dragToPos != - 1 && dragFromPos != dragToPos) {
                    sendMove(dragFromPos, dragToPos)
                }
                dragFromPos = -1
                dragToPos = -1
            }

            fun sendMove(fromPos: Int, toPos: Int) {
                movePublishSubject.onNext(Pair(fromPos, toPos))
            }
        })

        queueItemAdapter = GroupAdapter()
        val recyclerView = requireView().findViewById<RecyclerView>(R.id.queue_recyclerview)
        recyclerView.layoutManager = LinearLayoutManager(recyclerView.context)
        recyclerView.adapter = queueItemAdapter
        touchHelper.attachToRecyclerView(requireView().findViewById(R.id.queue_recyclerview))

        val editModeButton: ImageButton = requireView().findViewById(R.id.queue_edit_mode_button)
        compositeDisposable.add(RxView.clicks(editModeButton).subscribe {
            editTogglePublishSubject.onNext(!editMode)
        })

        // The handled predicate returns false, so touches are observed without being consumed and
        // the list still scrolls.
        compositeDisposable.add(RxView.touches(recyclerView) { false }.subscribe {
            ignoreScrollToNowPlaying = true
            // Each touch event starts its own timer, and the first one to fire clears the flag.
            // The timer runs on RxJava's computation scheduler, not the main thread.
            Observable.timer(SCROLL_DELAY.toLong(), TimeUnit.SECONDS).subscribe {
                ignoreScrollToNowPlaying = false
            }
        })
    }

    override fun onResume() {
        super.onResume()

        presenter.register(this)
    }

    override fun onPause() {
        super.onPause()

        // Finishing the ActionMode before unregistering lets the false emitted by
        // onDestroyActionMode go out while the presenter is still registered.
        actionMode?.finish()
        presenter.unregister()
    }

    override fun onDestroyView() {
        // clear() rather than dispose() keeps the container usable when a new view is created and
        // onViewCreated adds subscriptions again.
        compositeDisposable.clear()
        super.onDestroyView()
    }

    override fun showLoading(isLoading : Boolean) {
        val progress = requireView().findViewById<ProgressBar>(R.id.queue_loading_progress)
        progress.visibility = if(isLoading) View.VISIBLE else View.GONE
    }

    override fun showQueue(list: List<ModelQueueItem>) {
        // An empty list only empties the adapter; queueList keeps its old rows until the next
        // non-empty list replaces them.
        if (list.isEmpty()) {
            val emptyText = requireView().findViewById<TextView>(R.id.queue_empty_text)
            emptyText.visibility = View.VISIBLE
            queueItemAdapter.clear()
        } else {
            requireView().findViewById<TextView>(R.id.queue_empty_text).visibility = View.GONE
            queueList.clear()

            // Builds one QueueItem per model item; every row shares the same four subjects.
            val items = list.flatMap {
                listOf(QueueItem(it, highlightNowPlayingSubject, editModeSubject, queueItemDeleteSubject, queueItemSubject))
            }

            queueList.addAll(items)
            // Groupie's update diffs the new groups against the current ones instead of rebuilding
            // the whole list.
            queueItemAdapter.update(queueList)
            // Scroll a little on the first load of the queue
            if (firstScroll) {
                requireView().findViewById<RecyclerView>(R.id.queue_recyclerview).smoothScrollBy(0, 150)
                firstScroll = false
            }
        }
    }

    override fun toggleEditMode(editMode: Boolean) {
        if (editMode) {
            AnalyticsHelper.getInstance().logEvent(AnalyticsEventType.NOW_PLAYING_EDIT_QUEUE)
            val nowPlayingFragment = parentFragment
            // If there is no parent fragment, or its toolbar is not found, no ActionMode starts,
            // but the rows are still switched to edit mode below.
            actionMode = if (nowPlayingFragment != null && nowPlayingFragment.requireView().findViewById<MaterialToolbar>(R.id.now_playing_toolbar) != null) {
                nowPlayingFragment.requireView().findViewById<MaterialToolbar>(R.id.now_playing_toolbar).startActionMode(editActionModeCallBack)
            } else {
                null
            }
        }

        requireView().findViewById<ImageButton>(R.id.queue_edit_mode_button).let {
            // INVISIBLE rather than GONE keeps the button's space, so the header layout does not
            // shift.
            it.visibility = if (editMode) View.INVISIBLE else View.VISIBLE
        }
        this.editMode = editMode
        // Rows built in showQueue are handed this subject, so one emission can switch every row's
        // edit state.
        editModeSubject.onNext(editMode)
    }

    override fun onItemRowClicked(): Observable<ModelQueueItem> {
        return queueItemSubject
    }

    override fun onItemDeleteClicked(): Observable<ModelQueueItem> {
        return queueItemDeleteSubject
    }

    override fun onEditModeToggle(): Observable<Boolean> {
        return editTogglePublishSubject
    }

    override fun onDeleteAllClicked(): Observable<Boolean> {
        return deleteAllPublishSubject
    }

    override fun onMove(): Observable<Pair<Int, Int>> {
        return movePublishSubject
    }

    /**
     * Sent through a BehaviorSubject so rows created later can still receive the current
     * now-playing id.
     */
    override fun highlightNowPlaying(nowPlayingItemId: Long) {
        highlightNowPlayingSubject.onNext(nowPlayingItemId)
    }

    override fun showQueueLength(queueLength: Int) {
        // The count fills the placeholder in the queue_length_items string.
        requireView().findViewById<TextView>(R.id.queue_length_text).text = getString(R.string.queue_length_items, queueLength)
    }

    override fun scrollToNowPlaying(queueIndex: Int) {
        // Skipped while the user touched the list within the last SCROLL_DELAY seconds.
        if (!ignoreScrollToNowPlaying) {
            requireView().findViewById<RecyclerView>(R.id.queue_recyclerview).smoothScrollToPosition(queueIndex)
        }
    }

    override fun showEmptyQueuePrompt(empty: Boolean) {
        requireView().findViewById<TextView>(R.id.queue_empty_text).visibility = if (empty) View.VISIBLE else View.GONE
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

    private fun showError(errorRes: Int) {
        // Uses the nullable view, so the error is dropped without a crash if the view is already
        // gone.
        view?.let {
            Snackbar.make(it, requireContext().getText(errorRes).toString(), Snackbar.LENGTH_LONG).show()
        }
    }

    private val editActionModeCallBack = object: ActionMode.Callback {

        override fun onCreateActionMode(mode: ActionMode, menu: Menu): Boolean {
            mode.menuInflater.inflate(R.menu.queue_edit, menu)
            return true
        }

        override fun onPrepareActionMode(mode: ActionMode, menu: Menu): Boolean {
            // Returning false tells the ActionMode the menu was not changed.
            return false
        }

        override fun onActionItemClicked(mode: ActionMode, item: MenuItem): Boolean {
            return when (item.itemId) {
                R.id.queue_edit_done -> {
                    mode.finish()
                    true
                }
                // Delete all leaves the ActionMode open; only Done, back, or finish() ends edit
                // mode.
                R.id.queue_edit_delete_all -> {
                    deleteAllPublishSubject.onNext(true)
                    true
                }
                else -> false
            }
        }

        // Runs for Done, the back action, and the finish() call in onPause. Emitting false asks
        // the presenter to leave edit mode, and toggleEditMode(false) does not start a new
        // ActionMode.
        override fun onDestroyActionMode(mode: ActionMode) {
            actionMode = null
            editTogglePublishSubject.onNext(false)
        }
    }
}
