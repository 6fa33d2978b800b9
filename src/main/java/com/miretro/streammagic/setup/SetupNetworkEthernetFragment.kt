/*
 * Final Ethernet setup step. It shows instructions with the model name in bold, and when done is
 * tapped it finishes the activity and removes its task. The click subscription is held in
 * compositeDisposable from onResume until onPause.
 */
package com.miretro.streammagic.setup

import android.os.Bundle
import android.view.View
import androidx.core.text.HtmlCompat
import com.miretro.streammagic.R
import com.miretro.streammagic.databinding.SetupNetworkEthernetFragmentBinding
import com.jakewharton.rxbinding3.view.clicks
import io.reactivex.disposables.CompositeDisposable

class SetupNetworkEthernetFragment : SetupStepBaseFragment(R.layout.setup_network_ethernet_fragment) {

    private var binding: SetupNetworkEthernetFragmentBinding? = null
    private val compositeDisposable = CompositeDisposable()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding = SetupNetworkEthernetFragmentBinding.bind(view)

        // The name is wrapped in bold tags before the HTML is parsed; if model is null, the string
        // template inserts the text null in bold.
        binding?.setupNetworkEthernetTextview?.text = HtmlCompat.fromHtml(
            getString(R.string.setup_network_ethernet_text,"<b>${model?.modelName}</b>"),
            HtmlCompat.FROM_HTML_MODE_COMPACT
        )
    }

    override fun onResume() {
        super.onResume()
        binding?.setupNetworkEthernetDoneButton?.let {
            // The button is subscribed on each resume and cleared on pause, so at most one click
            // subscription is active.
            compositeDisposable.add(
                it.clicks()
                    .subscribe {
                        getActivity()?.finishAndRemoveTask()
                    }
            )
        }
    }

    override fun onPause() {
        super.onPause()
        // clear disposes the current subscriptions but keeps the container usable for the next
        // onResume.
        compositeDisposable.clear()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }
}
