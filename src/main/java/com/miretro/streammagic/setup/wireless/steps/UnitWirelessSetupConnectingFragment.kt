/*
 * Shows progress while the chosen unit is connected, driven by a presenter built in onCreate from
 * the unit id, the setup network id and the system connectivity and Wi-Fi managers. The presenter
 * is attached to this view while the fragment is resumed, detached on pause and destroyed with the
 * fragment. Its View callbacks switch the title, the continue button and the Lottie tick between
 * the connecting, trouble and connected states. Failure, Wi-Fi settings and leaving the flow are
 * passed on to the setup listener.
 */
package com.miretro.streammagic.setup.wireless.steps

import android.content.Context
import android.net.ConnectivityManager
import android.net.wifi.WifiManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.airbnb.lottie.LottieDrawable
import com.miretro.streammagic.R
import com.miretro.streammagic.databinding.FragmentWifiSetupConnectingBinding
import com.miretro.streammagic.setup.wireless.IUnitWirelessSetupListener
import com.jakewharton.rxbinding3.view.clicks

import io.reactivex.Observable

/**
 * Reached when the device has been selected, the user knows its password and has entered it.
 */
class UnitWirelessSetupConnectingFragment(val unitId: String, private val setupNetworkId: Int?) :
    UnitWirelessSetupBaseFragment(), UnitWirelessSetupConnectingPresenter.View {

    // For the fragment manager, which rebuilds fragments when the activity is recreated; the
    // activity then shows its saved step again.
    constructor() : this("", null)

    private lateinit var presenter: UnitWirelessSetupConnectingPresenter
    private var binding: FragmentWifiSetupConnectingBinding? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Either manager is passed as null if the fragment has no context.
        presenter =
            UnitWirelessSetupConnectingPresenter(
                unitId,
                context?.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?,
                context?.getSystemService(Context.WIFI_SERVICE) as WifiManager?,
                setupNetworkId
            )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentWifiSetupConnectingBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onResume() {
        super.onResume()
        // Registering here and unregistering in onPause stops the presenter from updating the view
        // while it is not in the foreground.
        presenter.register(this)
    }

    override fun onPause() {
        super.onPause()
        presenter.unregister()
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter.destroy()
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // Cleared once the view is gone, and every later binding use is null-safe and then does
        // nothing.
        binding = null
    }

    // region View

    override fun onContinueClicked(): Observable<Unit> {
        // With no view there is nothing to click, so an empty stream is returned, which completes
        // at once.
        return binding?.let {
            return it.wifiSetupConnectingContinueButton.clicks()
        } ?: Observable.empty()
    }

    override fun showDeviceNotFound() {
        unitWirelessSetupListener?.showFailScreen(getString(R.string.setup_device_not_found))
    }

    override fun showConnecting() {
        enableContinueButton(false)
        binding?.wifiSetupConnectingContinueButton?.text = getString(R.string.misc_continue)
        binding?.wifiSetupConnectingLottieTick?.apply {
            // Loops the first half of the tick at half speed as a progress indicator, and
            // showConnected later plays it through to the end once.
            setMinAndMaxProgress(0f, 0.5f)
            repeatCount = LottieDrawable.INFINITE
            speed = 0.5f

            playAnimation()
        }
        binding?.wifiSetupConnectingTitleTextView?.let { it.text = getString(R.string.setup_were_connecting_your_device) }
    }

    override fun showHavingTroubleConnecting() {
        enableContinueButton(true)
        binding?.wifiSetupConnectingContinueButton?.text = getString(R.string.setup_wifi_settings)
        // The network name from WirelessConnectState is inserted into the trouble message.
        binding?.wifiSetupConnectingTitleTextView?.text =
            getString(R.string.setup_connecting_having_trouble_connecting, WirelessConnectState.networkName)
    }

    override fun showConnected() {
        binding?.wifiSetupConnectingContinueButton?.text = getString(R.string.misc_continue)
        enableContinueButton(true)
        binding?.wifiSetupConnectingLottieTick?.apply {
            speed = 1f
            // Looping stops and the range reaches the end, so the tick plays its second half once.
            repeatCount = 0
            setMaxProgress(1f)
            playAnimation()
        }
        binding?.wifiSetupConnectingTitleTextView?.let { it.text = getString(R.string.setup_connected) }
    }

    /**
     * Each of these returns Unit and does nothing when no setup listener is attached.
     */
    override fun exitSetupFlow() = unitWirelessSetupListener?.exitSetupFlow() ?: Unit
    override fun successfullyCompleteSetupFlow() = unitWirelessSetupListener?.successfullyCompleteSetupFlow() ?: Unit
    override fun showWifiSettings() = unitWirelessSetupListener?.showWifiSettings() ?: Unit

    // endregion

    // region Helper methods

    private fun enableContinueButton(enable: Boolean) {
        binding?.let {
            it.wifiSetupConnectingContinueButton?.run {
                // The disabled button is also dimmed to a quarter opacity.
                alpha = if (enable) 1f else 0.25f
                isEnabled = enable
            }
        }
    }

    // endregion
}
