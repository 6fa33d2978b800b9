package com.miretro.streammagic.setup.wireless.steps

import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import android.net.wifi.WifiManager
import com.miretro.streammagic.MusicApplication
import com.miretro.streammagic.common.BasePresenter
import com.miretro.streammagic.common.BasePresenterView
import com.miretro.streammagic.smoip.model.SetupAccessPoint
import com.miretro.streammagic.streammagichome.StreamMagicHome
import com.miretro.streammagic.utils.Log
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit

/**
 * Waits for the unit to reappear on the home network after wireless setup. Completes at once if
 * the associated unit already matches unitId with a usable address, otherwise searches and times
 * out.
 */
class UnitWirelessSetupConnectingPresenter(
    private val unitId: String,
    private val connectivityManager: ConnectivityManager?,
    private val wifiManager: WifiManager?,
    private val setupNetworkId: Int?
) : BasePresenter<UnitWirelessSetupConnectingPresenter.View>() {

    interface View : BasePresenterView {
        fun onContinueClicked(): Observable<Unit>
        fun showWifiSettings()
        fun showHavingTroubleConnecting()
        fun showConnecting()
        fun showConnected()
        fun showDeviceNotFound()
        fun exitSetupFlow()
        fun successfullyCompleteSetupFlow()
    }

    private var connected = false
    /**
     * Created at construction, so the timer starts counting from presenter creation, not from
     * register; the connected branch of register only disposes it, the other hands it to
     * unregister, and destroy() ends it for a presenter that was never registered.
     */
    private var timeoutDisposable = connectTimeoutDisposable()
    private var kickDisposable: Disposable? = null
    private var wifiCallback: ConnectivityManager.NetworkCallback? = null

    companion object {
        private const val TAG = "UnitWirelessSetupConnectingPresenter"
        private const val CONNECT_TIMEOUT_S = 60L
        private const val KICK_INTERVAL_S = 5L
    }

    override fun register(view: View) {
        super.register(view)

        val associatedUnit = StreamMagicHome.associatedUnit
        val unit = associatedUnit.getUnit()
        val address = unit?.address

        Log.crashLog(
            TAG,
            "register associatedUnit=${unit?.unitId},${unit?.address} unitId=$$unitId "
        )

        // The unit we are trying to connect to is already set, no need to start the UPnP search.
        if (unitId == unit?.unitId && address != null && address != SetupAccessPoint.DEFAULT_AP_HOST) {
            handleDeviceConnected()

        } else {
            view.showConnecting()
            addToUnsubscribe(timeoutDisposable)
            addToUnsubscribe(unitMonitorDisposable())

            // Monitor network connection changes to kick the UPnP unit monitor to run a new search.
            monitorNetworkChanges()
        }

        addToUnsubscribe(view.onContinueClicked().subscribe {
            handleContinueClicked()
        })
    }

    /**
     * The view is captured before super.unregister() because the base class clears it;
     * exitSetupFlow is then only called once the unit was found.
     */
    override fun unregister() {
        val view = view

        stopMonitoringNetworkChanges()
        super.unregister()

        if (connected) {
            view?.exitSetupFlow()
        }
    }

    private fun handleContinueClicked() {
        if (connected) {
            // view is set while subscribed, since this subscription is registered after
            // super.register and disposed on unregister.
            view!!.successfullyCompleteSetupFlow()
        } else {
            view!!.showWifiSettings()
        }
    }

    private fun monitorNetworkChanges() {
        Log.d(TAG, "monitorNetworkChanges")
        connectivityManager?.let {
            val networkRequest = NetworkRequest
                .Builder()
                .addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
                .build()

            // The callback is unregistered when this presenter is unregistered or the unit is
            // found; each onAvailable disposes the previous kick timer before starting a
            // new one.
            val networkCallback = object : ConnectivityManager.NetworkCallback() {

                override fun onAvailable(network: Network) {
                    Log.d(TAG, "onAvailable setupNetworkId=$setupNetworkId")
                    super.onAvailable(network)

                    kickDisposable?.dispose()
                    kickDisposable = restartUpnpDisposable()
                    addToUnsubscribe(kickDisposable)
                }
            }

            it.registerNetworkCallback(networkRequest, networkCallback)
            wifiCallback = networkCallback
        }
    }

    private fun stopMonitoringNetworkChanges() {
        wifiCallback?.let { connectivityManager?.unregisterNetworkCallback(it) }
        wifiCallback = null
    }

    /**
     * Restarts UPnP every 5 seconds (first at 5s) until disposed, so discovery retries while the
     * phone settles on the new Wi-Fi network.
     */
    private fun restartUpnpDisposable(): Disposable {
        return Observable
            .interval(KICK_INTERVAL_S, TimeUnit.SECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                {
                    MusicApplication.libraryPackage.upnpPackage.restartUpnp()
                },
                {
                    Log.crashLog(TAG, "onError Observable.interval")
                }
            )
    }

    private fun unitMonitorDisposable(): Disposable {
        return StreamMagicHome.unitMonitor
            .unitFoundObservable()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                Log.crashLog(TAG, "FOUND UNIT ${it.name} address=${it.address}")

                // Only the unit being set up counts, and only once it reports an address other
                // than the setup address.
                if (it.unitId == unitId && it.address != SetupAccessPoint.DEFAULT_AP_HOST) {
                    Log.crashLog(TAG, "SET ASSOCIATED UNIT")
                    StreamMagicHome.associatedUnit.setUnit(it)
                    handleDeviceConnected()
                }
            }
    }

    /**
     * Stops both the timeout and the UPnP kicks so no failure screen or extra searches follow a
     * success.
     */
    private fun handleDeviceConnected() {
        connected = true
        view?.showConnected()
        timeoutDisposable.dispose()
        stopMonitoringNetworkChanges()
        kickDisposable?.dispose()
    }

    private fun connectTimeoutDisposable(): Disposable {
        // Update screen and try again after delay, if this is the first failure.
        // Otherwise, show that the device was not found.
        return Observable
            .timer(CONNECT_TIMEOUT_S, TimeUnit.SECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {

                // connectFailCount lives outside this presenter, so it keeps counting across
                // presenter instances; the first timeout (count 0) gets one more 60 second wait,
                // and any later one reports the device not found.
                val currentFailureCount = WirelessConnectState.connectFailCount
                WirelessConnectState.connectFailCount += 1

                if (currentFailureCount == 0) {
                    // Restart the timeout for a second attempt.
                    timeoutDisposable = connectTimeoutDisposable()
                    addToUnsubscribe(timeoutDisposable)

                    view?.showHavingTroubleConnecting()

                } else {
                    view?.showDeviceNotFound()
                }
            }
    }

    /**
     * Ends the timer started at construction; called when the screen is destroyed, which may come
     * without a register (a step rebuilt with its activity is replaced before it resumes).
     */
    fun destroy() {
        timeoutDisposable.dispose()
    }
}
