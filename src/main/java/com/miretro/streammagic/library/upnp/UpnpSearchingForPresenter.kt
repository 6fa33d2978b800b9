/*
 * Waits for one specific UPnP device to appear in discovery and then hands it to the view. On
 * registration it listens for added devices, replays the devices already in the registry, and
 * starts a 5-second timer that logs an analytics event naming the service type. Both subscriptions
 * are registered with addToUnsubscribe.
 */
package com.miretro.streammagic.library.upnp

import com.miretro.streammagic.common.BasePresenter
import com.miretro.streammagic.common.BasePresenterView
import com.miretro.streammagic.library.LibraryAnalytics
import com.miretro.streammagic.library.upnp.model.UPNPDevice
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit

class UpnpSearchingForPresenter(private val upnpDevice: UPNPDevice) :
        BasePresenter<UpnpSearchingForPresenter.View>() {

    override fun register(view: View) {
        super.register(view)
        // Subscribed before emitKnownDevices, so devices already in the registry that are replayed
        // through the listener can still match.
        addToUnsubscribe(deviceAddedDisposable())
        UpnpServiceConnection.emitKnownDevices()

        // Start timeout to see if discovery has finished without finding the device
        addToUnsubscribe(Observable.timer(DISCOVERY_TIMEOUT_S, TimeUnit.SECONDS)
                .subscribe {
                    // A manufacturer equal to the fixed string is reported as USB, and any other
                    // value as UPNP.
                    val serviceName = if (upnpDevice.manufacturer == "Cambridge Audio") "USB" else "UPNP"
                    LibraryAnalytics.logStickyServiceNotFound(serviceName)
                })
    }

    private fun deviceAddedDisposable(): Disposable {
        return UpnpRegistryListener.onDeviceAdded()
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe {view?.showProgress(true)
                    view?.showSearchingFor(upnpDevice.friendlyName)
                }
                .filter {
                    // Matches on the UDN identifier string, so events for every other device are
                    // dropped.
                    it.identity.udn.identifierString == upnpDevice.deviceId
                }
                .subscribe { device ->
                    view?.showDevice(upnpDevice)
                }
    }

    companion object {
        private const val DISCOVERY_TIMEOUT_S = 5L
    }

    interface View: BasePresenterView {
        fun showProgress(show: Boolean)

        fun showSearchingFor(friendlyName: String?)

        fun showDevice(upnpDevice: UPNPDevice)
    }
}
