/*
 * Browses the local network for the _smoip._tcp service through NsdManager and turns resolved IPv4
 * addresses into unit checks. Each matching service that is found gets its own MdnsResolver. The
 * resolvers publish addresses on a static subject, which this class subscribes to while resumed
 * and forwards to checkForUnit with a second argument of 10. pause stops the resolvers, the
 * discovery and that subscription. resume always calls pause first, so at most one discovery
 * listener is registered at a time.
 */
package com.miretro.streammagic.unitdiscovery

import android.content.Context
import android.net.nsd.NsdManager
import android.net.nsd.NsdServiceInfo
import android.net.wifi.WifiManager

import com.miretro.streammagic.unitdiscovery.common.UnitDiscoveryBase
import com.miretro.streammagic.utils.Log

import io.reactivex.disposables.CompositeDisposable

import java.util.ArrayList

/**
 * mDNS service discovery.
 */
class MdnsDiscovery(context: Context) : UnitDiscoveryBase() {

    companion object {
        private const val TAG = "MdnsDiscovery"
        private const val SERVICE_TYPE = "_smoip._tcp."
    }

    override val tag = "MdnsDiscovery"

    override val discoveryType: DiscoveryType
        get() = DiscoveryType.MDNS

    private val nsdManager: NsdManager
    private var discoveryListener: NsdManager.DiscoveryListener? = null
    private val multicastLock: WifiManager.MulticastLock
    private val resolvers: ArrayList<MdnsResolver> = arrayListOf()
    private val mdnsCompositeDisposable = CompositeDisposable()

    init {
        Log.d(TAG, "init")
        val applicationContext = context.applicationContext
        val wifiManager = applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager
        // mDNS replies are multicast, and Wi-Fi may filter multicast unless a lock is held. The
        // lock is acquired once, when the object is created.
        multicastLock = wifiManager.createMulticastLock("StreamMagicMulticastLock")
        multicastLock.setReferenceCounted(true)
        multicastLock.acquire()
        nsdManager = context.getSystemService(Context.NSD_SERVICE) as NsdManager
    }

    override fun resume() {
        pause()
        Log.d(TAG, "resume")
        monitorResolvers()
        // A fresh listener is needed because NsdManager refuses a listener that is already
        // registered.
        discoveryListener = getNewDiscoveryListener()
        nsdManager.discoverServices(SERVICE_TYPE, NsdManager.PROTOCOL_DNS_SD, discoveryListener)
    }

    override fun pause() {
        Log.d(TAG, "pause")
        try {
            if (discoveryListener != null) {
                // Resolvers are stopped before discovery so their retry loops stop issuing
                // resolveService calls.
                resolvers.forEach { it.stop() }
                resolvers.clear()
                try {
                    // stopServiceDiscovery throws if the listener is not registered, for example
                    // when discovery failed to start. The error is logged and cleanup continues.
                    nsdManager.stopServiceDiscovery(discoveryListener)
                } catch (e: Exception) {
                    Log.crashLog(TAG, e.toString())
                }
            }
        } catch (e: Exception) {
            Log.logThrowable(TAG, "pause", e)
        }
        // Clearing the reference lets a later pause skip the stop calls.
        discoveryListener = null
        mdnsCompositeDisposable.clear()
    }

    private fun monitorResolvers() {
        mdnsCompositeDisposable.add(
            MdnsResolver.ipv4AddressObservable
                .subscribe { ip ->
                    Log.d(TAG, "IPV4 $ip")
                    // The subject is shared by all MdnsResolver instances, so addresses from any
                    // resolver reach this subscription, not only those created here.
                    checkForUnit(ip, 10)
                }
        )
    }

    /**
     * DISCOVERY LISTENER
     */
    private fun getNewDiscoveryListener(): NsdManager.DiscoveryListener {
        return object : NsdManager.DiscoveryListener {
            override fun onStartDiscoveryFailed(serviceType: String, errorCode: Int) {}
            override fun onStopDiscoveryFailed(serviceType: String, errorCode: Int) {}
            override fun onDiscoveryStarted(regType: String) {}
            override fun onDiscoveryStopped(serviceType: String) {}
            override fun onServiceFound(service: NsdServiceInfo) {
                if (service.serviceType == SERVICE_TYPE) {
                    // The resolver starts retrying as soon as it is constructed. A service
                    // reported twice gets two resolvers.
                    resolvers.add(MdnsResolver(service, nsdManager))
                }
            }

            override fun onServiceLost(service: NsdServiceInfo) {}
        }
    }

}
