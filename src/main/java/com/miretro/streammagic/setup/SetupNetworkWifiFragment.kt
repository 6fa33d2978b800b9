package com.miretro.streammagic.setup

import android.os.Bundle
import android.view.View
import com.airbnb.lottie.LottieDrawable
import com.miretro.streammagic.R
import com.miretro.streammagic.databinding.SetupNetworkWifiFragmentBinding
import com.jakewharton.rxbinding3.view.clicks
import io.reactivex.disposables.CompositeDisposable

/**
 * Setup step showing the wireless network instructions for the selected [Model].
 *
 * The [Model] is read from the fragment arguments. If no [Model] is given the evo setup
 * image is shown.
 */
open class SetupNetworkWifiFragment : SetupStepBaseFragment(R.layout.setup_network_wifi_fragment) {

    /**
     * Nullable because the view is torn down before the fragment; cleared in onDestroyView so the
     * binding never outlives its view.
     */
    protected var binding: SetupNetworkWifiFragmentBinding? = null
    private val compositeDisposable = CompositeDisposable()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding = SetupNetworkWifiFragmentBinding.bind(view)
    }

    override fun onResume() {
        super.onResume()
        binding?.setupNetworkWifiDoneButton?.let {
            // Subscribed in onResume and cleared in onPause, so a click is only handled while
            // resumed and each resume adds exactly one subscription.
            compositeDisposable.add(
                it.clicks()
                    .subscribe {
                        handleDoneButtonClick()
                    }
            )
        }
        // Use the model's lottie animation if it has one, otherwise a static image.
        binding?.setupNetworkWifiImageview?.let { wifiLottieAnimationView ->
            SetupUtils.lottieAnimationForModelName(model?.modelName)?.let {
                wifiLottieAnimationView.setAnimation(it)
                // Loops the animation until the view goes away.
                wifiLottieAnimationView.repeatCount = LottieDrawable.INFINITE
                wifiLottieAnimationView.playAnimation()
            } ?: wifiLottieAnimationView.setImageResource(
                SetupUtils.setupImageForModelName(
                    model?.modelName
                )
            )
        }

        // Text is picked by model name; unknown or null names fall back to the generic wireless
        // text.
        binding?.setupNetworkWifiTextview?.setText(SetupUtils.setupWirelessTextForModelName(model?.modelName))
    }

    /**
     * Handles done button click.
     */
    open fun handleDoneButtonClick() {
        // Exit setup.
        activity?.finishAndRemoveTask()
    }

    override fun onPause() {
        super.onPause()
        // clear() rather than dispose() so the same container can take new subscriptions on the
        // next onResume.
        compositeDisposable.clear()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }
}
