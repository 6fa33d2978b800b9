/*
 * Picks which media source the library screen opens with and follows later source switches. On its
 * first register it reads the stored service or UPnP device from SharedPrefs and asks the view to
 * show a logged-in service, a UPnP device, or the servers and services list. On each register it
 * also listens to ServiceSwitchRepository, whose ids are stored and shown, and to the view's
 * Amazon confirm clicks, which ask the associated unit for pairing details.
 */
package com.miretro.streammagic.library

import com.miretro.streammagic.R
import com.miretro.streammagic.airable.AirableServices
import com.miretro.streammagic.amazonmusic.AmazonMusicUser
import com.miretro.streammagic.common.BasePresenter
import com.miretro.streammagic.common.BasePresenterView
import com.miretro.streammagic.data.sourceswitch.ServiceSwitchRepository
import com.miretro.streammagic.library.airable.model.AirableServiceId
import com.miretro.streammagic.library.upnp.IBrowseUpnpListener
import com.miretro.streammagic.library.upnp.UpnpServiceConnection
import com.miretro.streammagic.library.upnp.model.ContainerModel
import com.miretro.streammagic.library.upnp.model.Service
import com.miretro.streammagic.library.upnp.model.ServiceOrUpnpDevice
import com.miretro.streammagic.library.upnp.model.UPNPDevice
import com.miretro.streammagic.qobuz.QobuzAuthManager
import com.miretro.streammagic.smoip.model.AuthenticateType
import com.miretro.streammagic.streammagichome.StreamMagicHome
import com.miretro.streammagic.tidal.TidalSession
import com.miretro.streammagic.utils.SharedPrefs

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class MediaLibraryPresenter : BasePresenter<MediaLibraryPresenter.View>() {

    /**
     * Kept per presenter instance, so only the first register restores the stored selection; later
     * register calls after an unregister leave the view as it is.
     */
    private var initialStateShown: Boolean = false

    override fun register(view: View) {
        super.register(view)
        if (!initialStateShown) {
            showInitialState()
            initialStateShown = true
        }
        addToUnsubscribe(
                view.onAmazonAuthenticateConfirm().subscribe { startAmazonUnitAuthentication() }
        )
        monitorServiceSelection()
    }

    private fun monitorServiceSelection() {
        addToUnsubscribe(
                ServiceSwitchRepository.serviceId
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe { handleServiceSwitch(it) }
        )
    }

    private fun handleServiceSwitch(id: AirableServiceId) {
        val currentSelection = SharedPrefs.getServiceOrUpnpDevice()?.service?.id
        // Ignored when the emitted id already matches the stored service, is UNKNOWN, or
        // AirableServices reports none available; then neither SharedPrefs nor the view changes.
        if (id == AirableServiceId.fromResId(currentSelection)
            || id == AirableServiceId.UNKNOWN
            || !AirableServices.isAirableServiceAvailable()
        ) {
            return
        }
        val service = Service(id.toResId())
        // The choice is saved with no UPnP device before the view is updated, so a later
        // showInitialState restores this service.
        SharedPrefs.setServiceOrUpnpDevice(ServiceOrUpnpDevice(service, null))
        if (AirableServices.isLoggedIn(id)) {
            view?.showService(service)
        } else {
            view?.showAirablePreLogin(id)
        }
    }

    private fun showInitialState() {
        val serviceOrUpnpDevice = SharedPrefs.getServiceOrUpnpDevice()
        if (serviceOrUpnpDevice?.service != null) {
            val service = serviceOrUpnpDevice.service!!
            // A stored service counts as usable only if its own login check passes; one that fails
            // its check, or any other service id, falls back to the servers and services list.
            if (service.id == R.id.service_tidal && TidalSession.getInstance().isLoggedIn ||
                    service.id == R.id.service_qobuz && QobuzAuthManager.accessToken != null ||
                    service.id == R.id.service_airable_qobuz && AirableServices.isLoggedIn(AirableServiceId.QOBUZ) ||
                    service.id == R.id.service_airable_tidal && AirableServices.isLoggedIn(AirableServiceId.TIDAL) ||
                    service.id == R.id.service_deezer && AirableServices.isLoggedIn(AirableServiceId.DEEZER) ||
                    service.id == R.id.service_airable_amazon && AirableServices.isLoggedIn(AirableServiceId.AMAZON)
            ) {
                // The let returns only when view is non-null; with a null view control falls
                // through to the UPnP branch and the final call, which then do nothing.
                view?.showService(service)?.let { return }
            } else {
                view?.showServersAndServices()?.let { return }
            }
        }
        // Reached only when no service is stored or the view was null; a stored UPnP device is
        // shown before the default list.
        serviceOrUpnpDevice?.upnpDevice?.let { showUpnpDevice(it); return }
        view?.showServersAndServices()
    }

    private fun showUpnpDevice(upnpDevice: UPNPDevice) {
        // A null list of known devices counts as not connected, so the view waits for the device
        // instead of browsing it.
        val isDeviceConnected = UpnpServiceConnection.getKnownUpnpDevices()?.contains(upnpDevice) ?: false
        if (isDeviceConnected) {
            // "0" is the root object id in UPnP ContentDirectory browsing; the device's friendly
            // name is the container title.
            val container = ContainerModel("0", upnpDevice.friendlyName, null)
            view?.browseUpnpRootContainer(container, upnpDevice)
        } else {
            view?.showUpnpSearchingFor(upnpDevice)
        }
    }

    private fun startAmazonUnitAuthentication() {
        StreamMagicHome.associatedUnit.getUnit()?.let { unit ->
            val admin = unit.httpControlPoint.api
            val email = AmazonMusicUser.user?.userEmail
            // The request runs on the io scheduler and reports on the main thread; a failed
            // request shows the error.
            addToUnsubscribe(admin.systemServicesAmazon("ZONE1", email, AuthenticateType.CODE_PAIR)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({
                        var authenticated = false
                        // Each entry whose user matches the stored email has its uri and code
                        // shown; if none match the error is shown, while a response without a user
                        // list shows neither.
                        it.data?.users?.let { users ->
                            users.forEach { user ->
                                if (user != null && user.user == AmazonMusicUser.user?.userEmail) {
                                    view?.showAmazonAuthenticateUnit(user.uri, user.code)
                                    authenticated = true
                                }
                            }
                            if (!authenticated) {
                                view?.showAmazonAuthenticateError()
                            }
                        }
                    }, {
                        view?.showAmazonAuthenticateError()
                    })
            )
        }
    }

    interface View :
        BasePresenterView,
        IServiceSelectionListener, IBrowseUpnpListener {
        fun showAmazonAuthenticateUnit(uri: String?, code: String?)
        fun showAmazonAuthenticateError()
        fun showServersAndServices()
        fun showUpnpSearchingFor(upnpDevice: UPNPDevice)
        fun onAmazonAuthenticateConfirm(): Observable<Unit>
    }

    companion object {
        const val TAG = "MediaLibraryPresenter"
    }
}
