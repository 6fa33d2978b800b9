/*
 * Drives a Scarlet connection lifecycle for one host. It hands the Lifecycle contract to the given
 * registry and marks it Started when constructed. It restarts the connection when the app starts
 * and stops it gracefully when the app is destroyed, dropping its app-event subscription at the
 * same time.
 */
package com.miretro.streammagic.smoip.websocket

import androidx.lifecycle.Lifecycle.Event
import com.miretro.streammagic.MusicApplicationLifecycleObserver
import com.miretro.streammagic.utils.Log
import com.tinder.scarlet.Lifecycle
import com.tinder.scarlet.ShutdownReason
import com.tinder.scarlet.lifecycle.LifecycleRegistry
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

class SmoipWebSocketLifecycle(
    private val lifecycleRegistry: LifecycleRegistry,
    private val hostAddress: String
) :
    Lifecycle by lifecycleRegistry {

    companion object {
        private const val TAG = "SmoipWebSocketLifecycle"
    }

    private val compositeDisposable = CompositeDisposable()

    init {
        // Started is pushed before subscribing, so the lifecycle is active at once rather than
        // waiting for an ON_START event.
        lifecycleRegistry.onNext(Lifecycle.State.Started)
        compositeDisposable.add(lifecycleObserverDisposable())
    }

    private fun lifecycleObserverDisposable(): Disposable {
        return MusicApplicationLifecycleObserver.onEvent().subscribe { lifecycleEvent ->
            Log.d(TAG, "$hostAddress lifecycleEvent $lifecycleEvent")
            when (lifecycleEvent) {
                Event.ON_START -> {
                    lifecycleRegistry.onNext(Lifecycle.State.Started)
                }
                Event.ON_DESTROY -> {
                    closeCompletely()
                }
                else -> {
                    // No action
                }
            }
        }
    }

    fun closeWebSocket() {
        lifecycleRegistry.onNext(Lifecycle.State.Stopped.WithReason(ShutdownReason.GRACEFUL))
    }

    /**
     * Stops the socket and then clears the subscription, so later ON_START events no longer
     * restart it; ON_DESTROY also ends here.
     */
    fun closeCompletely() {
        closeWebSocket()
        compositeDisposable.clear()
    }
}
