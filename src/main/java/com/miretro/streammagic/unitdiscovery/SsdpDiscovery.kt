/*
 * Feeds UPnP devices into unit checking: resume looks at every device the UPnP connection already
 * knows, then subscribes to newly added devices, passing each remote device's descriptor host to
 * checkForUnit. pause clears the shared compositeDisposable, which disposes the device
 * subscription and any checks still pending.
 */
package com.miretro.streammagic.unitdiscovery

import com.miretro.streammagic.library.upnp.UpnpRegistryListener
import com.miretro.streammagic.library.upnp.UpnpServiceConnection
import com.miretro.streammagic.unitdiscovery.common.UnitDiscoveryBase
import io.reactivex.disposables.Disposable
import org.fourthline.cling.model.meta.Device
import org.fourthline.cling.model.meta.RemoteDevice

class SsdpDiscovery : UnitDiscoveryBase() {

    override val discoveryType: DiscoveryType = DiscoveryType.SSDP
    override val tag: String = TAG

    override fun resume() {
        // Clearing first means a repeated resume replaces the old subscription instead of adding a
        // second one.
        pause()
        UpnpServiceConnection.getKnownDevices()?.let { if (it.isNotEmpty()) { it.forEach { device -> addDevice(device) } } }
        compositeDisposable.add(deviceAddedDisposable())
    }

    override fun pause() {
        compositeDisposable.clear()
    }

    private fun deviceAddedDisposable(): Disposable {
        return UpnpRegistryListener.onCaDeviceAdded().subscribe { addDevice(it) }
    }

    private fun addDevice(device: Device<*, *, *>) {
        // Only a RemoteDevice with a host is checked; other device types and a null host are
        // ignored.
        when (device) {
            is RemoteDevice -> device.identity.descriptorURL.host?.let { checkForUnit(it) }
        }
    }

    companion object {
        private const val TAG = "SsdpDiscovery"
    }

}
