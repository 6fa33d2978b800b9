/*
 * Holds the process-wide binding to the Cling Android UPnP service and wraps its registry and
 * control point. When the service binds, UpnpRegistryListener is attached to the registry, a
 * content directory search is sent and serviceConnectedObservable emits true. Unbinding clears
 * upnpService and emits false. The other methods read upnpService at call time and do nothing, or
 * return null, while it is unset.
 */
package com.miretro.streammagic.library.upnp

import android.content.ComponentName
import android.content.ServiceConnection
import android.os.IBinder
import com.miretro.streammagic.library.LibraryUtils
import com.miretro.streammagic.library.upnp.model.UPNPDevice
import com.miretro.streammagic.utils.Log
import io.reactivex.subjects.PublishSubject
import org.fourthline.cling.android.AndroidUpnpService
import org.fourthline.cling.model.message.header.UDAServiceTypeHeader
import org.fourthline.cling.model.meta.Device
import org.fourthline.cling.model.meta.RemoteDevice
import org.fourthline.cling.model.meta.RemoteDeviceIdentity
import org.fourthline.cling.model.types.UDN
import org.fourthline.cling.protocol.RetrieveRemoteDescriptors
import java.net.URL

object UpnpServiceConnection : ServiceConnection {

    const val TAG = "UpnpServiceConnection"

    var upnpService: AndroidUpnpService? = null
    val serviceConnectedObservable : PublishSubject<Boolean> = PublishSubject.create()

    override fun onServiceConnected(className: ComponentName?, service: IBinder?) {
        Log.d("$TAG",  "onServiceConnected")
        // A binder that is not an AndroidUpnpService leaves the state unchanged and emits nothing.
        val upnpService = service as? AndroidUpnpService ?: return
        this.upnpService = upnpService
        // The listener is attached before the search so that it receives the responses. The
        // subject fires last, so subscribers already see upnpService set.
        upnpService.registry?.addListener(UpnpRegistryListener)
        search()
        serviceConnectedObservable.onNext(true)
    }

    override fun onServiceDisconnected(className: ComponentName?) {
        Log.d("$TAG",  "onServiceDisconnected")
        upnpService = null
        serviceConnectedObservable.onNext(false)
    }

    fun emitKnownDevices() {
        Log.d("$TAG",  "emitKnownDevices")
        // Passes every device currently in the registry through the listener's deviceAdded, as if
        // it had just been discovered.
        upnpService?.registry?.devices?.forEach { device ->
            UpnpRegistryListener.deviceAdded(device)
        }
    }

    fun getKnownUpnpDevices(): Collection<UPNPDevice>? {
        return upnpService?.registry?.devices?.map { device ->
            UPNPDevice(friendlyName = device.details.friendlyName, deviceId = device.identity.udn.identifierString)
        }
    }

    fun getKnownDevices(): Collection<Device<*, *, *>>? {
        return upnpService?.registry?.devices
    }

    fun addRemoteDevice(udn: String?, descriptionUrl: String?) {
        Log.d("$TAG",  "addRemoteDevice " + udn)
        // Builds a remote device from only its UDN, the 1800-second max age and the description
        // URL. Cling's RetrieveRemoteDescriptors then fetches its descriptors on the async
        // protocol executor, away from the caller's thread. A malformed URL or any other exception
        // in the task is logged, not thrown.
        upnpService?.get()?.let { service ->
            upnpService?.configuration?.asyncProtocolExecutor?.execute {
                try {
                    val device = RemoteDevice(
                            RemoteDeviceIdentity(
                                    UDN(udn),
                                    MAX_AGE_SECONDS, URL(descriptionUrl), null, null
                            )
                    )
                    RetrieveRemoteDescriptors(service, device).run()
                } catch (e: Exception) {
                    Log.crashLog(TAG, "addRemoteDevice exception " + e)
                }
            }
        }
    }

    fun removeRemoteDevice(udn: String?) {
        upnpService?.registry?.let { registry ->
            udn?.let { uniqueDeviceName -> registry.removeDevice(UDN(uniqueDeviceName)) }
        }
    }

    fun clearRegistry() {
        upnpService?.registry?.removeAllRemoteDevices()
    }

    fun search() {
        Log.d("$TAG",  "search")
        try {
            // Searches for devices offering the content directory service type. Exceptions are
            // logged and swallowed.
            upnpService?.controlPoint?.search(UDAServiceTypeHeader(LibraryUtils.CONTENT_DIRECTORY))
        } catch (e: Exception) {
            Log.logThrowable(e)
        }
    }

    fun isDevicePresent(deviceId: String?): Boolean {
        val devices = getKnownUpnpDevices()
        // Relies on UPNPDevice equality between registry entries and an instance built from
        // deviceId alone. A null registry gives false.
        return devices != null && devices.contains(UPNPDevice(deviceId = deviceId))
    }

    fun isDevicePresent(device: Device<*, *, *>?): Boolean{
        return isDevicePresent(device?.identity?.udn?.identifierString)
    }

    private const val MAX_AGE_SECONDS = 1800
}
