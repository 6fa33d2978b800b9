package com.miretro.streammagic.setup.wireless.steps

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.miretro.streammagic.R
import com.miretro.streammagic.databinding.FragmentWifiSetupFailBinding
import com.jakewharton.rxbinding3.view.clicks
import io.reactivex.Observable

/**
 * Takes the error text as a constructor argument, so it is not kept in arguments and is not
 * restored if the system recreates the fragment; the activity then shows the saved step, text
 * included, again.
 */
class UnitWirelessSetupFailFragment(private val errorText: String?) :
    UnitWirelessSetupBaseFragment(), UnitWirelessSetupFailPresenter.View {

    // For the fragment manager, which rebuilds fragments when the activity is recreated.
    constructor() : this(null)

    private var binding: FragmentWifiSetupFailBinding? = null
    private var presenter = UnitWirelessSetupFailPresenter()


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentWifiSetupFailBinding.inflate(
            inflater,
            container,
            false
        ).also {
            it.wifiSetupFailStatusTextView.text = errorText
        }
        return binding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onResume() {
        super.onResume()
        // Registering in onResume means the continue-click and animation subscriptions only run
        // while the fragment is in the foreground.
        presenter.register(this)
    }

    override fun onPause() {
        super.onPause()
        presenter.unregister()
    }

    override fun onContinueClicked(): Observable<Unit> {
        // Falls back to an empty stream when no view is bound, so registering then wires no click
        // handler instead of failing.
        return binding?.wifiSetupFailContinueButton?.clicks() ?: Observable.empty()
    }

    override fun showAnimation() {
        binding?.wifiSetupFailLottieCross?.apply {
            setAnimation(R.raw.lottie_cross)
            speed = 1f
            // Plays the cross once and stops, unlike the looping animation on the information
            // step.
            repeatCount = 0
            setMaxProgress(1f)
            playAnimation()
        }
    }

    override fun showWifiSetup() {
        unitWirelessSetupListener?.showInfoScreen()
    }
}
