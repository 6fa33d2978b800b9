/*
 * Connects the queue screen to the associated unit. User actions from the view (row click, delete,
 * delete all, move, menu items) become HTTP commands, and the controller's queue-info and
 * now-playing streams drive what the list shows. When the queue's idArrayToken changes, the whole
 * queue is loaded page by page with getQueue and shown once. Otherwise only the now-playing row is
 * highlighted and scrolled to. lastDeleteTime and lastMoveTime are stamped when a delete or move
 * is sent, so queue-info updates arriving within a second afterwards are skipped or do not
 * highlight. Each subscription is handed to addToUnsubscribe.
 */
package com.miretro.streammagic.home.nowplaying.queue

import android.os.SystemClock
import android.view.MenuItem
import android.view.MotionEvent
import com.miretro.streammagic.R
import com.miretro.streammagic.analytics.AnalyticsHelper
import com.miretro.streammagic.analytics.model.AnalyticsEventType
import com.miretro.streammagic.common.BasePresenter
import com.miretro.streammagic.common.BasePresenterView
import com.miretro.streammagic.smoip.http.ISmoipHttpApi
import com.miretro.streammagic.smoip.model.QueueInfo
import com.miretro.streammagic.smoip.model.QueueItem
import com.miretro.streammagic.smoip.model.QueueList
import com.miretro.streammagic.streammagichome.StreamMagicHome
import com.miretro.streammagic.streammagichome.unitcontrol.model.AlbumArt
import com.miretro.streammagic.utils.Log
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

class QueuePresenter : BasePresenter<QueuePresenter.View>() {

    companion object {
        /**
         * Number of items asked for in each queueList request; getQueue advances start by this
         * amount for each further page.
         */
        private const val PAGE_SIZE = 200
        private const val TAG = "QueuePresenter"
        /**
         * Window in milliseconds, compared with elapsedRealtime differences, after a delete or a
         * move during which queue-info updates are partly ignored.
         */
        private const val INTERACTION_DEBOUNCE_MS = 1000
    }

    /**
     * Null until the first update. Its idArrayToken is compared with the next update's token to
     * decide whether the queue must be reloaded.
     */
    private var queueInfo: QueueInfo? = null
    /**
     * Overwritten by every page that is loaded, so the last page's flag wins. It is reapplied when
     * the toolbar returns to normal mode.
     */
    private var isPresettable = false   // whether the queue can be saved as a preset

    /**
     * Both stamps are 0 until the first delete or move is sent.
     */
    private var lastDeleteTime = 0L
    private var lastMoveTime = 0L

    override fun register(view: View) {
        super.register(view)

        addToUnsubscribe(view.onItemRowClicked().subscribe {
            queuePlay(it.id)
        })

        addToUnsubscribe(view.onItemDeleteClicked().subscribe {
            queueDelete(it)
        })

        addToUnsubscribe(view.onDeleteAllClicked().subscribe {
            deleteAll()
        })

        addToUnsubscribe(view.onMove().subscribe {
            move(it.first, it.second)
        })

        addToUnsubscribe(queueDisposable())
        addToUnsubscribe(nowPlayingInfoDisposable())
        addToUnsubscribe(queueTouchDisposable())
        addToUnsubscribe(menuItemSelectedDisposable())
        // Album art can arrive on any thread, so it is moved to the main thread before it reaches
        // the view.
        addToUnsubscribe(StreamMagicHome.playbackController.albumArtObservable()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { view.setBackgroundBlur(it) })
    }

    private var lastMotionEvent: MotionEvent? = null

    /**
     * Maps toolbar ids to actions. The delete-all menu item goes to the same deleteAll as the
     * delete-all button.
     */
    private fun menuItemSelectedDisposable(): Disposable {
        return view.onMenuItemSelected().subscribe {
            when (it.itemId) {
                R.id.queue_edit -> updateToolbarEditMode()
                R.id.queue_edit_save_as_preset -> view?.showSaveAsPresetDialog()
                R.id.queue_edit_delete_all -> deleteAll()
                R.id.queue_edit_done -> updateToolbarNormalMode()
            }
        }
    }

    /**
     * The save-as-preset icon is hidden while editing and comes back in normal mode only if the
     * last loaded queue was presettable.
     */
    private fun updateToolbarEditMode() {
        view?.showEditMode()
        view?.showSaveAsPresetIcon(false)
    }

    private fun updateToolbarNormalMode() {
        view?.hideEditMode()
        view?.showSaveAsPresetIcon(isPresettable)
    }

    /**
     * Returns null and subscribes nothing when no view is attached.
     */
    private fun queueTouchDisposable(): Disposable? {
        return view?.onQueueTouch()?.subscribe {
            lastMotionEvent = it
        }
    }

    private fun queuePlay(id: Long) {
        // This unit check must stay, because httpApi() dereferences the unit's httpControlPoint
        // with !! and would throw without it.
        if (StreamMagicHome.associatedUnit.getUnit() != null) {
            addToUnsubscribe(httpApi().queuePlay(id = id)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({

                    }, { throwable ->
                        handleUnitError("queuePlay", throwable)
                    }))
        } else {
            view?.showNoDeviceError()
        }
    }

    private fun queueDelete(queueItem: NowPlayingQueueItem) {
        AnalyticsHelper.logEvent(AnalyticsEventType.NOW_PLAYING_REMOVE_TRACK)
        if (StreamMagicHome.associatedUnit.getUnit() != null) {
            // Stamped before the request is sent. For a delete at t=5000 and an update at t=5600,
            // the gap is 600 ≤ 1000, so the list is not reloaded, although the length and stored
            // token still update. The row is removed locally instead.
            lastDeleteTime = SystemClock.elapsedRealtime()
            addToUnsubscribe(httpApi().queueDelete(arrayOf(queueItem.id))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({
                        view?.removeItem(queueItem)
                    }, { throwable ->
                        handleUnitError("queueDelete", throwable)
                    }))
        } else {
            view?.showNoDeviceError()
        }
    }

    /**
     * The id highlights the playing track and the index scrolls to it. A null in either skips only
     * that step.
     */
    private fun nowPlayingInfoDisposable(): Disposable {
        return StreamMagicHome.queueController.queueNowPlayingInfoObservable()
                .subscribe({
                    Log.d(TAG, it.toString())
                    highlightAndScrollToNowPlaying(it.id, it.index)
                }, {
                    handleUnitError("queueNowPlayingInfoObservable", it)
                })
    }

    private fun queueDisposable(): Disposable {
        return StreamMagicHome.queueController.queueInfoObservable()
                .subscribe({ queueInfo ->

                    val newQueue = this.queueInfo?.idArrayToken != queueInfo.idArrayToken

                    // Stored only after newQueue is computed; assigning first would compare the
                    // update with itself and never reload.
                    this.queueInfo = queueInfo
                    val size = queueInfo.total
                    view?.showQueueLength(size)

                    if (size > 0) {
                        // ignore updates right after a delete; skip the now playing highlight right after a move
                        if (SystemClock.elapsedRealtime() - lastDeleteTime > INTERACTION_DEBOUNCE_MS) {
                            // Measured when the update arrives, not when paging finishes, so the
                            // check in onComplete uses this earlier time.
                            val timeSinceMove = SystemClock.elapsedRealtime() - lastMoveTime
                            if (newQueue) {
                                // completely new / modified queue, reload
                                view?.showEmptyQueuePrompt(false)
                                view?.showLoading(true)
                                // The pages are collected here and shown once, in onComplete. If a
                                // page fails, onError runs instead, which hides the loading
                                // indicator and shows a device error; the list is not shown.
                                val queue = ArrayList<QueueItem>()
                                // Without a unit nothing is requested, which avoids the !! in
                                // httpApi().
                                if (StreamMagicHome.associatedUnit.getUnit() != null) {
                                    // Pages are appended in request order, because concatMap and
                                    // concatWith emit each page only after the previous one.
                                    addToUnsubscribe(getQueue(0).subscribe({ queueList ->
                                        isPresettable = queueList.presettable
                                        queue.addAll(queueList.items)
                                    }, { e ->
                                        view?.showLoading(false)
                                        handleUnitError("queueList", e)
                                    }, {
                                        Log.d(TAG, "QueueInfo COMPLETE")
                                        view?.showLoading(false)
                                        view?.showQueue(queue)
                                        view?.showSaveAsPresetIcon(isPresettable)
                                        // If a move was sent at most 1000 ms before this update,
                                        // the reloaded list is shown without moving the highlight
                                        // or scroll.
                                        if (timeSinceMove > INTERACTION_DEBOUNCE_MS) {
                                            highlightAndScrollToNowPlaying(queueInfo.playId, queueInfo.playPosition)
                                        }
                                    }))
                                }
                            } else if (timeSinceMove > INTERACTION_DEBOUNCE_MS) {
                                // same queue just highlight and scroll to currently playing item
                                highlightAndScrollToNowPlaying(queueInfo.playId, queueInfo.playPosition)
                            }
                        }
                    } else {
                        // An empty queue is cleared right away, whatever the delete and move
                        // stamps say.
                        view?.showLoading(false)
                        view?.clearQueue()
                        view?.showEmptyQueuePrompt(true)
                    }

                }, { throwable -> handleUnitError("queueInfoObservable", throwable) })
    }

    private fun highlightAndScrollToNowPlaying(id: Long?, position: Int?) {
        id?.let {
            view?.highlightNowPlaying(id)
        }

        position?.let {
            view?.scrollToNowPlaying(position)
        }
    }

    // Recursively pages through queueList until count + start reaches QueueList.total
    private fun getQueue(start: Int): Observable<QueueList> {
        // A response with a null queueList is dropped by the filter and requests no further page.
        // Requests are sequential, because concatWith subscribes to the next page only after the
        // current one completes.
        return httpApi()
            .queueList(null, start, PAGE_SIZE)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .filter { it.queueList != null }
            .map { it.queueList }
            .concatMap { queueList ->
                if (queueList.count + start >= queueList.total) {
                    Observable.just(queueList)
                } else {
                    Observable.just(queueList).concatWith(getQueue(
                            start + PAGE_SIZE))
                }
            }
    }


    /**
     * The analytics event is logged before the unit check, so it is recorded even when no device
     * is connected.
     */
    private fun deleteAll() {
        AnalyticsHelper.logEvent(AnalyticsEventType.NOW_PLAYING_EMPTY_QUEUE)
        if (StreamMagicHome.associatedUnit.getUnit() != null) {
            // Success changes nothing locally; the list is emptied only by queueDisposable's
            // size-0 branch.
            addToUnsubscribe(httpApi().queueDeleteAll()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({

                    }, { throwable ->
                        handleUnitError("queueDeleteAll", throwable)
                    }))
        } else {
            view?.showNoDeviceError()
        }
    }

    private fun move(from: Int, to: Int) {
        if (StreamMagicHome.associatedUnit.getUnit() != null) {
            AnalyticsHelper.logEvent(AnalyticsEventType.NOW_PLAYING_REORDER_QUEUE)
            // Stamped before sending, so queue-info updates within 1000 ms afterwards neither
            // highlight nor scroll.
            lastMoveTime = SystemClock.elapsedRealtime()
            // from and to are the positions from the view's move pair, passed unchanged.
            addToUnsubscribe(httpApi().queueMove(null, from, to)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({

                    }, { exception ->
                        handleUnitError("queueMove", exception)
                    }))
        } else {
            view?.showNoDeviceError()
        }
    }

    /**
     * Every failure path logs under its call-site tag and shows the same generic device error.
     */
    private fun handleUnitError(tag: String, throwable: Throwable) {
        Log.logThrowable(TAG, tag, throwable)
        view?.showDeviceError()
    }

    private fun httpApi(): ISmoipHttpApi {
        // Throws if there is no unit or no httpControlPoint; every caller checks getUnit() first.
        return StreamMagicHome.associatedUnit.getUnit()?.httpControlPoint!!.api
    }

    /**
     * Methods returning Observable are event sources subscribed in register; the rest are UI
     * commands the presenter calls.
     */
    interface View : BasePresenterView {
        fun showLoading(isLoading: Boolean)
        fun showDeviceError()
        fun showNoDeviceError()
        fun showQueueLength(queueLength: Int)
        fun showEmptyQueuePrompt(empty: Boolean)
        fun showQueue(list: List<QueueItem>)
        fun clearQueue()
        fun onItemRowClicked(): Observable<QueueItem>
        fun onItemDeleteClicked(): Observable<NowPlayingQueueItem>
        fun onDeleteAllClicked(): Observable<Boolean>
        fun highlightNowPlaying(trackId: Long)
        fun scrollToNowPlaying(queueIndex: Int)
        fun onMove(): Observable<Pair<Int, Int>>
        fun onQueueTouch(): Observable<MotionEvent>
        fun removeItem(nowPlayingQueueItem: NowPlayingQueueItem)
        fun setBackgroundBlur(albumArt: AlbumArt)
        fun onMenuItemSelected(): Observable<MenuItem>
        fun showEditMode()
        fun hideEditMode()
        fun showSaveAsPresetIcon(show: Boolean)
        fun showSaveAsPresetDialog()
    }
}
