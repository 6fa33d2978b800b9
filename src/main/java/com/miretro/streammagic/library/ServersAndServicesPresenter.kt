/*
 * Shows the library's streaming services, UPnP media servers and the associated unit's USB
 * storage, and turns the user's taps into browsing or login screens. On register it clears the
 * view and subscribes to four UPnP registry streams: added and removed, for both CA and non-CA
 * devices. It then asks the connection to emit known devices, which reach those same
 * subscriptions. deviceIds holds the UDNs now on screen and keeps a device from being added twice.
 * Service rows are rebuilt from scratch on register, on each Amazon Music login and on each
 * Airable update. A tap on a service shows it or a pre-login or pre-authenticate screen, depending
 * on that provider's login state.
 */
package com.miretro.streammagic.library

import com.miretro.streammagic.R
import com.miretro.streammagic.airable.AirableServices
import com.miretro.streammagic.amazonmusic.AmazonMusicAuthManager
import com.miretro.streammagic.amazonmusic.AmazonMusicUser
import com.miretro.streammagic.common.BasePresenter
import com.miretro.streammagic.common.BasePresenterView
import com.miretro.streammagic.data.sourceswitch.ServiceSwitchRepository
import com.miretro.streammagic.library.airable.model.AirableServiceId
import com.miretro.streammagic.library.amazonmusic.AmazonMusicUnitAuthentication
import com.miretro.streammagic.library.upnp.UpnpRegistryListener
import com.miretro.streammagic.library.upnp.UpnpServiceConnection
import com.miretro.streammagic.library.upnp.model.Service
import com.miretro.streammagic.library.upnp.model.ServiceOrUpnpDevice
import com.miretro.streammagic.library.upnp.model.UPNPDevice
import com.miretro.streammagic.qobuz.QobuzAuthManager
import com.miretro.streammagic.streammagichome.StreamMagicHome
import com.miretro.streammagic.tidal.TidalSession
import com.miretro.streammagic.utils.Log
import com.miretro.streammagic.utils.SharedPrefs
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import org.fourthline.cling.model.meta.Device

class ServersAndServicesPresenter : BasePresenter<ServersAndServicesPresenter.View>() {

    interface View : BasePresenterView {
        fun addAirableService(airableId: AirableServiceId, service: Service?)
        fun addService(service: Service?)
        fun addUSBDevice(device: Device<*, *, *>)
        fun addDevice(device: Device<*, *, *>)
        fun removeUSBDevice(device: Device<*, *, *>)
        fun removeDevice(device: Device<*, *, *>)
        fun clearUsbDrives()
        fun clearServers()
        fun showService(service: Service)
        fun clearServices()
        fun onServiceOpen(): Observable<Service>
        fun onServerOpen(): Observable<Device<*, *, *>>
        fun showUpnpBrowseContainer(device: UPNPDevice)
        fun showTidalPreLogin()
        fun showAirablePreLogin(serviceId: AirableServiceId)
        fun showQobuzPreLogin()
        fun showAmazonMusicPreAuthenticate(deviceName: String?)
        fun showAmazonMusicPreLogin()
    }

    /**
     * UDN strings of the devices now shown, shared by all four registry subscriptions, so a UDN is
     * listed at most once across servers and USB drives.
     */
    private val deviceIds: MutableList<String> = mutableListOf()

    override fun register(view: View) {
        super.register(view)
        // Cleared together with both view lists so that after a re-register the dedup list matches
        // what is on screen.
        deviceIds.clear()
        view.clearServers()
        view.clearUsbDrives()
        monitorNonCaDeviceAdded()
        monitorNonCaDeviceRemoved()
        monitorCaDeviceAdded()
        monitorCaDeviceRemoved()
        // Runs after the four monitors are subscribed, so any device it emits goes through their
        // handlers and the dedup check.
        UpnpServiceConnection.emitKnownDevices()
        // The emitted Device goes to the Device overload of browse, which converts it to a
        // UPNPDevice.
        addToUnsubscribe(view.onServerOpen().subscribe { server ->
            browse(server, view)
        })
        // Returns null only when no view is set at this point.
        addToUnsubscribe(serviceOpenDisposable())
        addServices()

        // Each login event or Airable update rebuilds every service row, because addServices
        // clears the list first.
        addToUnsubscribe(AmazonMusicAuthManager.onLoggedIn().subscribe {
            addServices()
        })
        addToUnsubscribe(AirableServices.onUpdated.subscribe {
            addServices()
        })
    }

    private fun monitorNonCaDeviceRemoved() {
        addToUnsubscribe(UpnpRegistryListener.onNonCaDeviceRemoved().subscribe {
            // Dropping the id lets the same device be added again if it reappears; an unknown or
            // null id leaves the list unchanged.
            deviceIds.remove(getId(it))
            view?.removeDevice(it)
        })
    }

    private fun monitorCaDeviceRemoved() {
        addToUnsubscribe(UpnpRegistryListener.onCaDeviceRemoved().subscribe {
            deviceIds.remove(getId(it))
            view?.removeUSBDevice(it)
        })
    }

    /**
     * Null when the identity or its UDN is null; callers treat a null id as a device that cannot
     * be shown.
     */
    private fun getId(device: Device<*, *, *>): String? {
        return device.identity?.udn?.identifierString
    }

    private fun monitorNonCaDeviceAdded() {
        addToUnsubscribe(UpnpRegistryListener.onNonCaDeviceAdded().subscribe {
            val id = getId(it)
            // Devices without a UDN are never shown, and a UDN already listed is ignored.
            if (id != null && !deviceIds.contains(id)) {
                deviceIds.add(id)
                view?.addDevice(it)
            }
        })
    }

    private fun monitorCaDeviceAdded() {
        addToUnsubscribe(UpnpRegistryListener.onCaDeviceAdded().subscribe {
            // Only the associated unit's own device is shown as USB storage
            val unit = StreamMagicHome.associatedUnit
            // If both UDNs are null this passes, but the null check below still rejects the
            // device.
            if (unit.udn == getId(it)) {
                val id = getId(it)
                // Because deviceIds is shared, a UDN already listed as a server is not added again
                // as a USB drive.
                if (id != null && !deviceIds.contains(id)) {
                    deviceIds.add(id)
                    view?.addUSBDevice(it)
                }
            }
        })
    }

    /**
     * Clears the list, then adds the four Airable-backed rows in a fixed order: TIDAL, Qobuz,
     * Deezer, Amazon.
     */
    private fun addServices() {
        view?.clearServices()
        addAirableService(
            R.id.service_airable_tidal,
            AirableServiceId.TIDAL,
            R.string.service_tidal,
            R.string.service_tidal_subtitle,
            R.string.tidal_login_to_your_tidal_account,
            R.drawable.ic_tidal_logo_90x90
        )
        addAirableService(
            R.id.service_airable_qobuz,
            AirableServiceId.QOBUZ,
            R.string.service_qobuz,
            R.string.service_qobuz_subtitle,
            R.string.qobuz_login_to_your_qobuz_account,
            R.drawable.ic_qobuz_logo
        )
        addAirableService(
            R.id.service_deezer,
            AirableServiceId.DEEZER,
            R.string.service_deezer,
            R.string.service_deezer_subtitle,
            R.string.deezer_login_to_your_account,
            R.drawable.ic_input_deezer
        )
        addAirableService(
            R.id.service_airable_amazon,
            AirableServiceId.AMAZON,
            R.string.service_amazon_music,
            R.string.service_amazon_music_subtitle,
            R.string.amazon_login_to_your_account,
            R.drawable.ic_input_deezer
        )
    }


    private fun addAirableService(
        serviceId: Int,
        airableId: AirableServiceId,
        title: Int,
        loggedInSubTitle: Int,
        loggedOutSubTitle: Int,
        defaultImage: Int
    ) {
        // The subtitle has three cases: not-available text when Airable is unavailable; otherwise
        // the logged-in or logged-out subtitle. For example, Qobuz while available but not logged
        // in gets qobuz_login_to_your_qobuz_account.
        view?.addAirableService(
            airableId,
            Service(
                serviceId,
                title,
                if (AirableServices.isAirableServiceAvailable())
                    (if (AirableServices.isLoggedIn(airableId)) loggedInSubTitle else loggedOutSubTitle)
                else
                    R.string.library_service_not_available,
                defaultImage
            )
        )
    }

    private fun serviceOpenDisposable(): Disposable? {
        return view?.onServiceOpen()?.subscribe {
            // The tapped service is saved with no device before dispatch, so it is recorded even
            // when a pre-login screen opens instead.
            SharedPrefs.setServiceOrUpnpDevice(ServiceOrUpnpDevice(it, null))
            // Any other id is still saved but opens nothing. The four Airable ids check Airable
            // login, service_airable opens directly, and the last three use their own provider's
            // login state.
            when (it.id) {
                R.id.service_airable_amazon -> handleAirableServiceClicked(it, AirableServiceId.AMAZON)
                R.id.service_airable_qobuz -> handleAirableServiceClicked(it, AirableServiceId.QOBUZ)
                R.id.service_airable_tidal -> handleAirableServiceClicked(it, AirableServiceId.TIDAL)
                R.id.service_deezer -> handleAirableServiceClicked(it, AirableServiceId.DEEZER)
                R.id.service_airable -> view?.showService(it)
                R.id.service_amazon_music -> handleAmazonMusicClicked(it)
                R.id.service_qobuz -> handleQobuzClicked(it)
                R.id.service_tidal -> handleTidalClicked(it)
            }
        }
    }

    private fun handleTidalClicked(it: Service) {
        if (TidalSession.getInstance().isLoggedIn()) {
            view?.showService(it)
        } else {
            view?.showTidalPreLogin()
        }
    }

    private fun handleQobuzClicked(it: Service) {
        if (QobuzAuthManager.accessToken != null) {
            view?.showService(it)
        } else {
            view?.showQobuzPreLogin()
        }
    }

    /**
     * While Airable is unavailable the tap does nothing beyond the saved preference. When logged
     * in, the service switch happens before the service is shown.
     */
    private fun handleAirableServiceClicked(it: Service, airableServiceId: AirableServiceId) {
        if (AirableServices.isAirableServiceAvailable()) {
            if (AirableServices.isLoggedIn(airableServiceId)) {
                ServiceSwitchRepository.setService(airableServiceId)
                view?.showService(it)
            } else {
                view?.showAirablePreLogin(airableServiceId)
            }
        }
    }

    /**
     * If there is a token but no user email or no associated unit, nothing happens. Otherwise the
     * unit's system services are fetched on the io scheduler and handled on the main thread. On
     * error the throwable is only logged and the service is not shown.
     */
    private fun handleAmazonMusicClicked(it: Service) {
        if (AmazonMusicUser.token != null) {
            AmazonMusicUser.user?.userEmail?.let { currentAccount ->
                StreamMagicHome.associatedUnit.getUnit()?.let { unit ->
                    addToUnsubscribe(
                        unit.httpControlPoint.api.getSystemServices()
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe({ response ->
                                view?.showService(it)
                                // The service is always shown on success. The pre-authenticate
                                // screen is added only when the unit reports Amazon support and
                                // this account is not yet authenticated on it.
                                if (response.services.amazon && !AmazonMusicUnitAuthentication.isAuthenticated(currentAccount)) {
                                    view?.showAmazonMusicPreAuthenticate(unit.name)
                                }
                            }, {
                                Log.logThrowable(it)
                            })
                    )
                }
            }
        } else {
            view?.showAmazonMusicPreLogin()
        }
    }

    private fun browse(device: UPNPDevice, view: View) {
        // Saves the device with a null service, the counterpart of what a service tap stores.
        SharedPrefs.setServiceOrUpnpDevice(ServiceOrUpnpDevice(null, device))
        view.showUpnpBrowseContainer(device)
    }

    private fun browse(device: Device<*, *, *>, view: View) {
        // Unlike getId, identity and udn are read without null checks. Name and manufacturer may
        // be null and pass into UPNPDevice as they are.
        val id = device.identity.udn.identifierString
        val title = device.details?.friendlyName
        val manufacturer = device.details?.manufacturerDetails?.manufacturer
        browse(
            UPNPDevice(
                title,
                id,
                manufacturer,
                null
            ), view
        )
    }

    companion object {
        const val TAG = "ServersAndServicesPresenter"
    }
}
