/*
 * Keeps the Cling registry in step with the UPnP devices reported by the associated unit. Once
 * both the UPnP service is bound and the unit is connected, older API versions get a plain search.
 * Newer ones take the device list from a WebSocket system/upnp stream plus a one-off HTTP fetch,
 * and each list is diffed against the previous one. Added devices are registered by descriptor,
 * and removed ones are dropped.
 */
package com.miretro.streammagic.library.upnp

import com.miretro.streammagic.smoip.model.UpnpDevice
import com.miretro.streammagic.smoip.model.response.SystemUpnpResponse
import com.miretro.streammagic.streammagichome.StreamMagicHome
import com.miretro.streammagic.utils.Log
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

class UpnpSmoipDiscovery {

    /**
     * Rebuilt by init(). It holds the unit and service subscriptions plus the current system/upnp
     * stream, so clearing it stops all of them.
     */
    private val connectionCompositeDisposable = CompositeDisposable()
    /**
     * Long-lived: holds the onRecreated subscription and each HTTP fetch, and init() never clears
     * it.
     */
    private val compositeDisposable : CompositeDisposable = CompositeDisposable()
    private var devicesDisposable : Disposable? = null
    /**
     * Device list from the last handled response, used as the baseline for the next diff.
     */
    private var oldDevices : ArrayList<UpnpDevice> = ArrayList()

    init {
        init()
        compositeDisposable.add(associatedUnitDisposable())
    }

    /**
     * Runs at construction and on every onRecreated emission. It drops the current stream and
     * re-subscribes against whatever associatedUnit returns at that moment.
     */
    private fun init() {
        devicesDisposable?.dispose()
        devicesDisposable = null
        connectionCompositeDisposable.clear()
        connectionCompositeDisposable.add(unitConnectedDisposable())
        connectionCompositeDisposable.add(serviceConnectedDisposable())
    }

    private fun associatedUnitDisposable(): Disposable {
        return StreamMagicHome.onRecreated
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { init() }
    }

    private fun unitConnectedDisposable(): Disposable {
        return StreamMagicHome.associatedUnit.unitConnectedObservable()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { connected ->
                    Log.d(TAG,  "Unit connected = " + connected + " API=" + StreamMagicHome.associatedUnit.getUnit()?.api)
                    if (connected) {
                        handleServiceOrUnitConnected()
                    } else {
                        // When the unit is gone, this empties the registry and stops the stream.
                        // oldDevices is only reset on the next connect.
                        UpnpServiceConnection.clearRegistry()
                        devicesDisposable?.dispose()
                        devicesDisposable = null
                    }
                }
    }
    
    private fun serviceConnectedDisposable(): Disposable {
        return UpnpServiceConnection.serviceConnectedObservable
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { connected ->
                    Log.d(TAG,  "UPNP service connected = " + connected)
                    if (connected) {
                        handleServiceOrUnitConnected()
                    }
                }
    }

    private fun handleServiceOrUnitConnected() {
        // Both signals call this method, so it proceeds only once the service is bound and the
        // unit is connected, whichever happens second.
        if (UpnpServiceConnection.upnpService != null && StreamMagicHome.associatedUnit.unitConnected()) {

            devicesDisposable?.dispose()

            // Versions are compared as strings. For example, api "1.3" sorts below "1.4" and gets
            // only a search, while "1.4" or a null api subscribes.
            if (StreamMagicHome.associatedUnit.getUnit()?.api?.let { it < "1.4" } == true) {
                devicesDisposable = null
                UpnpServiceConnection.search()
            } else {
                Log.d(TAG,  "** SUBSCRIBING to system/upnp **")
                // Emptying both the baseline and the registry makes the first response re-add
                // every device it lists.
                oldDevices.clear()
                UpnpServiceConnection.clearRegistry()
                devicesDisposable = systemUpnpDisposable()
                devicesDisposable?.let {
                    connectionCompositeDisposable.add(it)
                }
                // A single HTTP fetch supplies the current list without waiting for a WebSocket
                // update. Both sources feed the same handler.
                compositeDisposable.addAll(getSystemUpnpDisposable())
            }
        }
    }

    private fun getSystemUpnpDisposable(): Disposable? {
        return StreamMagicHome.httpApi()?.systemUpnp()
                ?.observeOn(AndroidSchedulers.mainThread())
                ?.subscribeOn(Schedulers.io())
                ?.subscribe(
                        { response ->
                            handleSystemUpnpResponse(response)
                        },
                        { error ->
                            Log.logThrowable(TAG, "systemUpnp", error)
                        })
    }

    private fun systemUpnpDisposable(): Disposable? {
        return StreamMagicHome.webSocketObservables()?.systemUpnp()
                ?.observeOn(AndroidSchedulers.mainThread())
                ?.subscribe(
                        { response ->
                            handleSystemUpnpResponse(response)
                        },
                        { error ->
                            Log.logThrowable(TAG, "systemUpnpDisposable", error)
                        })
    }

    private fun handleSystemUpnpResponse(response: SystemUpnpResponse) {
        // A response with no data or no devices is ignored and leaves oldDevices unchanged.
        // Devices are compared with UpnpDevice equality. For example, old [A, B] and new [B, C]
        // give added [C] and removed [A], and the baseline becomes [B, C].
        response.data?.devices?.let { newDevices ->
            Log.d(TAG, "newDevices " + newDevices)
            Log.d(TAG, "oldDevices " + oldDevices)
            // Add and remove devices
            val added = newDevices.minus(oldDevices)
            Log.d(TAG, "ADDED " + added.size + " " + added)
            added.forEach { device ->
                UpnpServiceConnection.addRemoteDevice(device.udn, device.descriptionUrl)
            }
            val removed = oldDevices.minus(newDevices)
            Log.d(TAG, "REMOVED " + removed.size + " " + removed)
            removed.forEach { device ->
                UpnpServiceConnection.removeRemoteDevice(device.udn)
            }
            oldDevices = ArrayList(newDevices)
        }
    }

    companion object {
        const val TAG = "UpnpSmoipDiscovery"
    }
}
