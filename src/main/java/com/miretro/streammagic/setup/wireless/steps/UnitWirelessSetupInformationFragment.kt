/*
 * Shows the wireless setup information step for a single device model. The model is read from the
 * arguments bundle that getInstance builds. The view shows either a looping animation for that
 * model or a static image, with instruction text that differs on Android 10 and later. The
 * presenter is registered in onResume and unregistered in onPause, and it reads its click streams
 * from the binding, so those streams only produce clicks while the view exists.
 */
package com.miretro.streammagic.setup.wireless.steps

import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import com.airbnb.lottie.LottieDrawable
import com.miretro.streammagic.R
import com.miretro.streammagic.databinding.UnitSetupInfoFragmentBinding
import com.miretro.streammagic.setup.SetupUtils
import com.miretro.streammagic.setup.model.Model
import com.jakewharton.rxbinding3.view.clicks
import io.reactivex.Observable

class UnitWirelessSetupInformationFragment : UnitWirelessSetupBaseFragment(),
    UnitWirelessSetupInformationPresenter.View {

    private val presenter = UnitWirelessSetupInformationPresenter()
    private var binding: UnitSetupInfoFragmentBinding? = null
    private var model: Model? = null

    companion object {
        /**
         * Keeping the model in arguments lets onCreate read it back when the fragment manager
         * recreates the fragment through the no-argument constructor.
         */
        fun getInstance(model: Model?): UnitWirelessSetupInformationFragment {
            return UnitWirelessSetupInformationFragment().apply {
                arguments = bundleOf(
                    "setup_model_object" to model,
                )
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        model =
            arguments?.getParcelable("setup_model_object")
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = UnitSetupInfoFragmentBinding.inflate(inflater, container, false)

        val animationId = SetupUtils.lottieAnimationForModelName(model?.modelName)

        // This is non-null only when an animation id was found and the binding exists, because
        // apply returns the view itself; a null value sends control to the static-image fallback
        // below.
        val animation = animationId?.let {
            binding?.wifiSetupImageview?.apply {
                setAnimation(it)
                repeatCount = LottieDrawable.INFINITE
                playAnimation()
            }
        }

        // No animation for this model: fall back to a static image
        if (animation == null) {
            binding?.wifiSetupImageview?.setImageResource(SetupUtils.setupImageForModelName(model?.modelName))
        }

        // From API 29 (Q) on, a different string resource is used; without a model, an empty short
        // name is formatted into the text.
        binding?.wifiSetupTextview?.text =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) getString(
                R.string.unit_setup_info_text_settings_panel,
                model?.nameShort ?: ""
            ) else getString(R.string.unit_setup_info_text, model?.nameShort ?: "")

        return binding?.root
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

    /**
     * Returns an empty stream when the view is gone, so the presenter's subscription gets no
     * clicks.
     */
    override fun onContinueClicked(): Observable<Unit> {
        return binding?.wifiSetupInfoContinueButton?.clicks() ?: Observable.empty()
    }

    override fun onNeedHelpClicked(): Observable<Unit> {
        return binding?.wifiSetupNeedHelpButton?.clicks() ?: Observable.empty()
    }

    override fun showWifiSettings() {
        unitWirelessSetupListener?.showDetectUnitWifiSettings()
    }

    override fun showNeedHelpArticle() {
        unitWirelessSetupListener?.showHelpArticle()
    }
}
