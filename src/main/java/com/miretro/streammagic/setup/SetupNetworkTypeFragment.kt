/*
 * Lets the user choose Ethernet or Wi‑Fi for the selected model and passes the choice to the
 * host's INetworkTypeSelectedListener. onViewCreated fills in an antenna reminder whose link comes
 * from remote config, and shows it only for EXN100 and CXN100. The button clicks are subscribed in
 * onResume and disposed in onPause.
 */
package com.miretro.streammagic.setup

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.core.text.HtmlCompat
import com.miretro.streammagic.R
import com.miretro.streammagic.databinding.SetupNetworkTypeFragmentBinding
import com.miretro.streammagic.extensions.WebViewLinkMovementMethod
import com.miretro.streammagic.remoteconfig.RemoteConfigRepository
import com.jakewharton.rxbinding3.view.clicks
import io.reactivex.disposables.CompositeDisposable

class SetupNetworkTypeFragment : SetupStepBaseFragment(R.layout.setup_network_type_fragment) {

    private var binding: SetupNetworkTypeFragmentBinding? = null
    private val compositeDisposable = CompositeDisposable()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding = SetupNetworkTypeFragmentBinding.bind(view)

        binding?.setupNetworkTypeConnectAntennas?.let {
            // When model is null, the formatted text gets an empty short name.
            var s = getString(R.string.setup_network_wifi_connect_antennas, model?.nameShort ?: "")
            val url = RemoteConfigRepository.remoteConfig?.productSetupConnectAntennas?.getUrl(model?.modelName)
            // Each occurrence of this literal address in the string is replaced by the model's URL
            // from remote config, or removed when remote config or the URL is missing.
            s = s.replace("https://www.replaceme.com", url ?: "")
            it.text = HtmlCompat.fromHtml(
                s,
                HtmlCompat.FROM_HTML_MODE_COMPACT
            )
            // Lets the link in the parsed HTML respond to taps through WebViewLinkMovementMethod.
            it.movementMethod = WebViewLinkMovementMethod(requireContext())

            // Only show the antennas reminder for the EXN100 and CXN100
            it.visibility =
                if (model?.modelName == "EXN100" ||
                    model?.modelName == "CXN100"
                ) View.VISIBLE
                else View.GONE
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    private lateinit var listener: INetworkTypeSelectedListener

    /**
     * The host activity must implement INetworkTypeSelectedListener; otherwise attaching fails
     * with ClassCastException.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context !is INetworkTypeSelectedListener) {
            throw ClassCastException("$context must implement INetworkTypeSelectedListener")
        }
        listener = context
    }

    override fun onResume() {
        super.onResume()
        binding?.let {
            // Both button subscriptions share one container, so onPause clears them together and
            // the next onResume adds new ones.
            compositeDisposable.addAll(
                it.setupNetworkTypeEthernetButton.clicks()
                    .subscribe {
                        listener.onEthernetNetworkTypeSelected()
                    },
                it.setupNetworkTypeWifiButton.clicks()
                    .subscribe {
                        listener.onWifiNetworkTypeSelected()
                    },
            )
        }
    }

    override fun onPause() {
        super.onPause()
        compositeDisposable.clear()
    }
}
