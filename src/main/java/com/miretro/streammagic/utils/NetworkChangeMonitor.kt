package com.miretro.streammagic.utils

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

/**
 * Watches the device's default network from application start (init from MusicApplication) and
 * emits each network that becomes available, so services can reload what failed while offline.
 */
object NetworkChangeMonitor {
    private const val TAG = "NetworkChangeMonitor"

    /**
     * A PublishSubject replays nothing, so a subscriber misses networks that became available
     * before it subscribed.
     */
    private val onAvailablePublishSubject = PublishSubject.create<Network>()

    private var networkCallback: ConnectivityManager.NetworkCallback? = null

    fun init(context: Context) {
        // A second init keeps the callback already registered.
        if (networkCallback != null) return
        // Without a ConnectivityManager, init returns and nothing is emitted. networkCallback
        // stays null, so a later init can try again.
        val connectivityManager =
            context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager ?: return
        val callback = object : ConnectivityManager.NetworkCallback() {
            override fun onAvailable(network: Network) {
                Log.d(TAG, "onAvailable $network")
                onAvailablePublishSubject.onNext(network)
            }
        }
        connectivityManager.registerDefaultNetworkCallback(callback)
        // Set only after registering succeeds, so a throw from register leaves init retryable.
        networkCallback = callback
    }

    /**
     * Emits on the connectivity thread each time a default network becomes available.
     */
    fun getOnAvailableObservable(): Observable<Network> = onAvailablePublishSubject
}
