/*
 * Listens on the local network through RxBonjour's JmDNS driver for one service type and passes
 * the host address of each newly added service to checkForUnit. Discovery starts in the
 * constructor, and its subscription is kept in compositeDisposable, so disposing that container
 * stops it. Removed services are filtered out and never reported.
 */
package com.miretro.streammagic.unitdiscovery

import android.content.Context

import com.miretro.streammagic.unitdiscovery.common.UnitDiscoveryBase
import com.miretro.streammagic.utils.Log

import de.mannodermaus.rxbonjour.BonjourEvent
import de.mannodermaus.rxbonjour.RxBonjour
import de.mannodermaus.rxbonjour.drivers.jmdns.JmDNSDriver
import de.mannodermaus.rxbonjour.platforms.android.AndroidPlatform

import io.reactivex.disposables.Disposable

import java.net.Inet4Address
import java.net.Inet6Address

class BonjourDiscovery(private val context: Context): UnitDiscoveryBase() {

    init {
        // Nothing else starts discovery, so building the object is what begins it.
        compositeDisposable.add(discoverDevicesDisposable())
    }

    private fun discoverDevicesDisposable(): Disposable {
        val andriodPlatform = AndroidPlatform.create(context)
        val driver = JmDNSDriver.create()
        val rxBonjour = RxBonjour.Builder()
                .platform(andriodPlatform)
                .driver(driver)
                .create()
        // An error is only logged, and under RxJava rules the stream then ends, so no later
        // services are seen.
        return rxBonjour.newDiscovery("_smoip._tcp")
                .filter { it -> it is BonjourEvent.Added}
                .subscribe({
                    val addOnType = it.service.host
                    val serviceAddress: String? =
                            if (addOnType is Inet4Address) {
                                // for ipv4
                                it.service.host.hostAddress
                            } else if (addOnType is Inet6Address) {
                                // for ipv6, we need to include "[" at the beginning and "]" at the end of the address
                                "[" + it.service.host.hostAddress + "]"
                            } else null

                    serviceAddress?.also { ipAddress ->
                        Log.d(TAG, "Checking for unit at $ipAddress")
                        checkForUnit(ipAddress)
                    }
                }, { e ->
                    Log.logThrowable(TAG,"ERROR newDiscovery",e)
                })
    }

    companion object {
        private const val TAG = "BonjourDiscovery"
    }

    override fun getTag(): String {
        return TAG
    }
}
