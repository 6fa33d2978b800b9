package com.miretro.streammagic

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import com.miretro.streammagic.common.BaseActivity
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.subjects.BehaviorSubject

object MusicApplicationLifecycleObserver : LifecycleObserver {

    /**
     * Holds the latest event, so each new subscriber receives it immediately.
     */
    private val lifecycleEventBehaviorSubject: BehaviorSubject<Lifecycle.Event> =
            BehaviorSubject.create()
    private val compositeDisposable = CompositeDisposable()

    init {
        compositeDisposable.add(BaseActivity.isAppRunningObservable
                .subscribe { isRunning ->
                    // Stop is only called in the event of onBackground(). To detect if StreamMagic is no longer running we
                    // can simply push out a destroyed event here since we don't care about other events
                    if (!isRunning)
                        lifecycleEventBehaviorSubject.onNext(Lifecycle.Event.ON_DESTROY)
                }
        )
    }

    /**
     * Before any event has been emitted, this reports ON_DESTROY, so a not-yet-started app counts
     * as not running.
     */
    fun getLastEvent() = lifecycleEventBehaviorSubject.value ?: Lifecycle.Event.ON_DESTROY

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun onBackground() {
        // ON_STOP only marks the app as backgrounded. ON_DESTROY comes solely from
        // isAppRunningObservable reporting false.
        lifecycleEventBehaviorSubject.onNext(Lifecycle.Event.ON_STOP)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun onForeground() {
        lifecycleEventBehaviorSubject.onNext(Lifecycle.Event.ON_START)
    }

    /**
     * Exposed as an Observable so callers can subscribe but cannot push events.
     */
    fun onEvent(): Observable<Lifecycle.Event> = lifecycleEventBehaviorSubject
}
