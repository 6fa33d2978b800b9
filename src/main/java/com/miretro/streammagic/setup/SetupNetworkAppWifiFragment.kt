/*
 * Reuses the Wi‑Fi setup screen for models that are configured through an app. It changes the
 * button label and the instruction text, and sends the done action to the host's
 * showAppWifiNetworkSetup.
 */
package com.miretro.streammagic.setup

import android.content.Context
import com.miretro.streammagic.R

class SetupNetworkAppWifiFragment: SetupNetworkWifiFragment() {
    private lateinit var listener: IShowAppWifiSetupListener

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context !is IShowAppWifiSetupListener) {
            throw ClassCastException("$context must implement IShowAppWifiSetupListener")
        }
        listener = context
    }

    override fun onResume() {
        super.onResume()
        binding?.setupNetworkWifiDoneButton?.setText(R.string.misc_continue)
        // The text depends on modelName. The Evo, CXN100 and EXN100 names pass nameShort twice,
        // and AXN10 and MXN10 pass it once. Every other name, including null, gets the Edge NQ
        // text.
        binding?.setupNetworkWifiTextview?.text = when (model?.modelName) {
            "Evo 75/150/One", "Evo 150", "Evo One", "Evo 150 SE",
            "CXN100", "EXN100", "Evo 75" -> getString(
                R.string.setup_network_wifi_evo,
                model?.nameShort,
                model?.nameShort
            )
            "Edge NQ" -> getString(R.string.setup_network_wifi_edge_nq)
            "AXN10", "MXN10" -> getString(
                R.string.setup_network_wifi_axn_or_no_display,
                model?.nameShort ?: ""
            )
            else -> getString(R.string.setup_network_wifi_edge_nq)
        }
    }

    /**
     * When model is null, the done action does nothing.
     */
    override fun handleDoneButtonClick() {
        model?.let {
            listener.showAppWifiNetworkSetup(it)
        }
    }
}
