/*
 * Runs a wireless-setup step where the user picks a Wi-Fi network from a spinner and types its
 * password, acting as the passive view of UnitWirelessSetupPasswordPresenter. onCreate reads the
 * phone's current network id and passes it to the presenter. onResume registers this fragment with
 * the presenter and onPause unregisters it, so the presenter drives the screen only while it is
 * resumed. The three Observable methods expose continue clicks, password edits and spinner
 * selections, and the other view methods let the presenter fill the list, set the selection and
 * show progress, errors or the next screen. The binding exists only between onCreateView and
 * onDestroyView, so every UI access is null-safe.
 */
package com.miretro.streammagic.setup.wireless.steps

import android.content.Context
import android.net.wifi.WifiManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import com.miretro.streammagic.R
import com.miretro.streammagic.databinding.FragmentWifiPasswordBinding
import com.miretro.streammagic.model.Constants
import com.miretro.streammagic.smoip.model.WifiInfo
import com.jakewharton.rxbinding3.view.clicks
import com.jakewharton.rxbinding3.widget.itemSelections
import com.jakewharton.rxbinding3.widget.textChanges
import io.reactivex.Observable
import java.util.ArrayList
import java.util.concurrent.TimeUnit
import kotlin.Unit

class UnitWirelessSetupPasswordFragment : UnitWirelessSetupBaseFragment(), UnitWirelessSetupPasswordPresenter.View {

    private var binding: FragmentWifiPasswordBinding? = null

    private lateinit var presenter: UnitWirelessSetupPasswordPresenter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val wifiManager = context?.getSystemService(Context.WIFI_SERVICE) as? WifiManager
        // Any exception while reading the connection info gives a null network id, the same result
        // as a missing context or WifiManager.
        val networkId = try {
            wifiManager?.connectionInfo?.networkId
        } catch (e: Exception) {
            null
        }
        presenter = UnitWirelessSetupPasswordPresenter(networkId)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = FragmentWifiPasswordBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding?.wifiPasswordSpinner?.run {
            // The adapter starts empty, and populateWifiList later refills this same instance
            // instead of replacing it.
            adapter = WifiListAdapter(this@UnitWirelessSetupPasswordFragment.context, ArrayList())
        }
    }

    override fun onResume() {
        super.onResume()
        presenter.register(this)
    }

    override fun onPause() {
        super.onPause()
        presenter.unregister()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onContinueClicked(): Observable<Unit> {
        return binding?.wifiPasswordContinueButton?.let {
            // Debounce emits a click only after no further click arrives for BUTTON_DEBOUNCE_MS,
            // so rapid taps become one continue event. Without a binding, the empty Observable
            // completes at once and emits nothing.
            it.clicks().debounce(Constants.BUTTON_DEBOUNCE_MS, TimeUnit.MILLISECONDS)
        } ?: Observable.empty()
    }

    override fun onPasswordChanges(): Observable<CharSequence> {
        return binding?.wifiPasswordEditText?.let {
            it.textChanges()
        } ?: Observable.empty()
    }

    override fun onSelectionChanged(): Observable<Int> {
        return binding?.wifiPasswordSpinner?.let {
            it.itemSelections()
        } ?: Observable.empty()
    }

    override fun showProgressBar(show: Boolean) {
        binding?.wifiPasswordProgressBar?.visibility = if (show) View.VISIBLE else View.GONE
    }

    override fun populateWifiList(wifiList: List<WifiInfo>) {
        binding?.wifiPasswordSpinner?.apply {
            // If the adapter is not a WifiListAdapter, the cast gives null and the list is left
            // unchanged.
            val adapter = (this.adapter as? WifiListAdapter)
            adapter?.clear()
            adapter?.addAll(wifiList)
        }
    }

    override fun setWifiSelection(wifiInfo: WifiInfo?) {
        val adapter = (binding?.wifiPasswordSpinner?.adapter as? WifiListAdapter)
        // A null wifiInfo leaves the spinner's current selection as it is. So does one the adapter
        // cannot find, because getPosition then returns a negative index.
        if (wifiInfo != null) {
            val position = adapter?.getPosition(wifiInfo)
            if (position != null && position >= 0) {
                binding?.wifiPasswordSpinner?.setSelection(position)
            }
        }
    }

    override fun showConnectingScreen(unitId: String, setupNetworkId: Int?) {
        unitWirelessSetupListener?.showConnectingScreen(unitId, setupNetworkId)
    }

    override fun getWifiInfo(): WifiInfo? {
        return binding?.wifiPasswordSpinner?.selectedItem as? WifiInfo
    }

    override fun getEnteredText(): String {
        return binding?.wifiPasswordEditText?.text.toString()
    }

    override fun showPasswordError() {
        Toast.makeText(activity, R.string.setup_please_enter_password, Toast.LENGTH_LONG).show()
        // The message appears both as a long toast and as the input layout's error. Only the
        // layout error is cleared by cancelPasswordError.
        binding?.wifiPasswordTextInputLayout?.error = getString(R.string.setup_please_enter_password)
    }

    override fun cancelPasswordError() {
        binding?.wifiPasswordTextInputLayout?.error = null
    }

    override fun showConnectionLost() {
        unitWirelessSetupListener?.showFailScreen(getString(R.string.setup_lost_connection_to_your_device))
    }

    override fun enablePasswordEntry(enable: Boolean) {
        binding?.wifiPasswordEditText?.isEnabled = enable
        if (!enable) {
            // Disabling the field also clears any password already typed, so a later re-enable
            // starts empty.
            binding?.wifiPasswordEditText?.setText(null)
        }
    }
}
