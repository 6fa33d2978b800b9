/*
 * Follows the play queue of whichever unit is currently associated. Each unit change clears the
 * previous unit's subscriptions and subscribes to the new unit's websocket queue info and zone
 * play state streams. The latest values are cached in BehaviorSubjects that callers observe.
 * compositeDisposable holds the unit-change subscription for the controller's lifetime, and
 * unitCompositeDisposable holds the per-unit ones. cleanup ends both.
 */
package com.miretro.streammagic.streammagichome.unitcontrol

import com.miretro.streammagic.model.data.PlayState
import com.miretro.streammagic.model.data.SMoIPUnit
import com.miretro.streammagic.smoip.model.QueueInfo
import com.miretro.streammagic.smoip.model.ZonePlayState
import com.miretro.streammagic.smoip.websocket.SmoipObservables
import com.miretro.streammagic.streammagichome.StreamMagicHome
import com.miretro.streammagic.streammagichome.unitcontrol.model.QueueNowPlayingInfo
import com.miretro.streammagic.utils.Log

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject

class QueueController : IQueueController {
    /**
     * Created without a default, so subscribers receive nothing until the unit first reports, and
     * nowPlayingInfo stays null until then.
     */
    private val queueInfoBehaviorSubject: BehaviorSubject<QueueInfo> = BehaviorSubject.create()
    private val nowPlayingInfoBehaviorSubject: BehaviorSubject<QueueNowPlayingInfo> = BehaviorSubject.create()
    private val compositeDisposable = CompositeDisposable()
    private val unitCompositeDisposable = CompositeDisposable()

    /**
     * Synchronous read of the last entry that passed the filters in zonePlayStateDisposable.
     */
    val nowPlayingInfo: QueueNowPlayingInfo?
        get() = nowPlayingInfoBehaviorSubject.value

    init {
        // Subscribes during construction, so unit changes are tracked from the moment the
        // controller exists.
        compositeDisposable.add(associatedUnitDisposable())
    }

    /**
     * CompositeDisposable.clear disposes everything but leaves the composites usable, so later
     * additions are not disposed automatically.
     */
    fun cleanup() {
        compositeDisposable.clear()
        unitCompositeDisposable.clear()
    }

    private fun associatedUnitDisposable(): Disposable {
        return StreamMagicHome.associatedUnit.onUnitChanged().subscribe { unit: SMoIPUnit ->
            Log.d(TAG, "onUnitChanged ${unit.name}")
            // Clearing first stops the old unit's streams before the new ones start, so they
            // cannot push stale values into the shared subjects.
            unitCompositeDisposable.clear()
            addToUnitCompositeDisposable(queueInfoDisposable())
            addToUnitCompositeDisposable(zonePlayStateDisposable())
        }
    }

    /**
     * Null comes from a missing unit or websocket and is simply skipped.
     */
    private fun addToUnitCompositeDisposable(disposable: Disposable?) {
        disposable?.let {
            unitCompositeDisposable.add(it)
        }
    }

    private fun queueInfoDisposable(): Disposable? {
        return smoipObservables()
            ?.queueInfo()
            ?.subscribeOn(Schedulers.io())
            ?.observeOn(AndroidSchedulers.mainThread())
            ?.subscribe(
                { info ->
                    Log.d(TAG, info.toString())
                    queueInfoBehaviorSubject.onNext(info)
                },
                {
                    // An error terminates this subscription with no retry, so the subject keeps
                    // its last queue info until the next unit change.
                    Log.d(TAG, "queueInfo() ERROR")
                }
            )
    }

    /**
     * Example: queueLength 0 is dropped; a STOPPED state is dropped; a non-stopped state with
     * queueLength 5 and queueIndex 2 emits an entry with that queueId and index 2. Dropped updates
     * leave the previous entry in place.
     */
    private fun zonePlayStateDisposable(): Disposable? {
        return smoipObservables()
            ?.zonePlayState()
            ?.subscribeOn(Schedulers.io())
            ?.observeOn(AndroidSchedulers.mainThread())
            ?.filter { zonePlayState: ZonePlayState -> zonePlayState.queueLength > 0 }
            ?.filter { zonePlayState: ZonePlayState -> zonePlayState.state != PlayState.STOPPED }
            ?.subscribe(
                { zonePlayState ->
                    Log.d(TAG, zonePlayState.toString())
                    nowPlayingInfoBehaviorSubject.onNext(
                        QueueNowPlayingInfo(
                            zonePlayState.queueId,
                            zonePlayState.queueIndex
                        )
                    )
                },
                {
                    Log.d(TAG, "zonePlayState() ERROR")
                }
            )
    }

    private fun smoipObservables(): SmoipObservables? {
        // The safe calls give null when no unit is associated or it has no webSocket.
        return StreamMagicHome.associatedUnit.getUnit()?.webSocket?.getObservables()
    }

    /**
     * Returns the subject itself, so each new subscriber first receives the latest queue info, if
     * any.
     */
    override fun queueInfoObservable(): Observable<QueueInfo> {
        return queueInfoBehaviorSubject
    }

    override fun queueNowPlayingInfoObservable(): Observable<QueueNowPlayingInfo> {
        return nowPlayingInfoBehaviorSubject
    }

    companion object {
        private const val TAG = "QueueController"
    }
}
