/*
 * Resolves one discovered mDNS service into an address on a background coroutine. It retries up to
 * 30 times, two seconds apart, because a single resolve attempt may fail. Results go out on
 * companion-level PublishSubjects shared by every instance. Subscribers therefore receive
 * addresses from all resolvers, but miss any emitted before they subscribed.
 */
package com.miretro.streammagic.unitdiscovery

import android.net.nsd.NsdManager
import android.net.nsd.NsdServiceInfo
import android.os.SystemClock

import com.miretro.streammagic.utils.Log

import io.reactivex.subjects.PublishSubject

import java.net.Inet4Address
import java.net.Inet6Address

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Resolver helper class for mDNS service discovery.
 */
class MdnsResolver(private val serviceInfo: NsdServiceInfo, private val nsdManager: NsdManager) {

    companion object {
        const val TAG = "MdnsResolver"
        private const val RETRY_COUNT = 30
        private const val RETRY_DELAY_MS = 2000L
        val ipv4AddressObservable: PublishSubject<String> = PublishSubject.create()
        val ipv6AddressObservable: PublishSubject<String> = PublishSubject.create()
    }

    private val startTime = SystemClock.elapsedRealtime()
    private val prefix = "[${serviceInfo.serviceName}]"

    init {
        Log.crashLog(TAG, "$prefix START")
    }

    /**
     * The loop starts as soon as the object is built, and each attempt uses a fresh listener.
     * Without an IPv4 result it ends after 30 attempts, roughly 60 seconds.
     */
    private val retryJob = CoroutineScope(Dispatchers.Default).launch {
        repeat(RETRY_COUNT) {
            nsdManager.resolveService(serviceInfo, newListener())
            delay(RETRY_DELAY_MS)
        }
    }

    /**
     * Cancelling ends the delay loop, so no further resolve attempts are issued.
     */
    fun stop() {
        retryJob.cancel()
    }

    private fun newListener(): NsdManager.ResolveListener {
        return object : NsdManager.ResolveListener {

            override fun onResolveFailed(serviceInfo: NsdServiceInfo, errorCode: Int) {
                Log.d(TAG, "onResolveFailed $errorCode")
            }

            override fun onServiceResolved(serviceInfo: NsdServiceInfo) {
                val hostName = serviceInfo.host
                // The first IPv4 result is published and cancels the retry loop.
                if (hostName is Inet4Address) {
                    val seconds = (SystemClock.elapsedRealtime() - startTime) / 1000
                    Log.crashLog(TAG, "$prefix IPV4 ${hostName.hostAddress} ${seconds}s ")
                    hostName.hostAddress?.let {
                        ipv4AddressObservable.onNext(it)
                    }
                    stop()
                } else if (hostName is Inet6Address) {
                    // Drops the zone suffix after % and wraps the address in brackets, e.g.
                    // fe80::1%wlan0 becomes [fe80::1].
                    val ipV6 = "[" + hostName.hostAddress?.split("%")?.get(0) + "]"
                    ipv6AddressObservable.onNext(ipV6)
                }
            }
        }
    }
}
