/*
 * Shows the Bluetooth remote pairing screen as a frameless dialog and draws whatever
 * RemoteControlState its presenter pushes. The fragment owns the view binding and the presenter.
 * onCreateView builds the binding. onResume registers with the presenter, which at once calls
 * updateUI and subscribes to the two button click streams, and onPause unregisters. Each updateUI
 * call rewrites the status text, info text, help text, both buttons and the image from the state
 * alone, so the view keeps no pairing state of its own.
 */
package com.miretro.streammagic.home.generalsettings.remotecontrol

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.text.HtmlCompat
import androidx.core.view.isVisible
import androidx.fragment.app.DialogFragment
import com.miretro.streammagic.R
import com.miretro.streammagic.common.VolumeButtonDialogFragment
import com.miretro.streammagic.databinding.FragmentRemoteControlBinding
import com.miretro.streammagic.extensions.WebViewLinkMovementMethod
import com.miretro.streammagic.remoteconfig.RemoteConfigRepository
import com.miretro.streammagic.streammagichome.StreamMagicHome
import com.miretro.streammagic.utils.LottieTick
import com.jakewharton.rxbinding3.view.clicks
import io.reactivex.Observable

class RemoteControlFragment : VolumeButtonDialogFragment(), RemoteControlPresenter.View {

    /**
     * Non-null only between onCreateView and onDestroyView; every use goes through ?. so calls
     * outside that window do nothing.
     */
    private var binding: FragmentRemoteControlBinding? = null
    /**
     * Created with the fragment and kept across pause and resume, so the presenter's pairing state
     * outlives each register and unregister cycle.
     */
    private val presenter = RemoteControlPresenter()

    companion object {
        const val TAG = "RemoteControlFragment"

        fun newInstance(): RemoteControlFragment = RemoteControlFragment()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.MyTheme_DayNight)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // dialog may be null here, in which case this line sets nothing.
        dialog?.window?.attributes?.windowAnimations = android.R.style.Animation_Dialog

        binding = FragmentRemoteControlBinding.inflate(inflater, container, false)
        // The navigation icon dismisses the dialog directly without going through the presenter,
        // so no cancel request is sent even while SEARCHING.
        binding?.toolbar?.setNavigationOnClickListener {
            dismiss()
        }
        return binding?.root!!
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onResume() {
        super.onResume()
        // Registering here, after onCreateView, means the binding exists when the presenter asks
        // for the click observables and pushes the current state.
        presenter.register(this)
    }

    override fun onPause() {
        super.onPause()
        // Pairs with register in onResume; each resume subscribes to the clicks again and redraws
        // the stored state.
        presenter.unregister()
    }

    // RemoteControlPresenter.View

    override fun onPrimaryButtonClicks(): Observable<Unit>? = binding?.remoteControlPrimaryButton?.clicks()

    /**
     * Both click streams are null when the binding is gone, and then the presenter has nothing to
     * subscribe to.
     */
    override fun onSecondaryButtonClicks(): Observable<Unit>? = binding?.remoteControlSecondaryButton?.clicks()

    /**
     * Called by the presenter on register and after every state change; each helper below sets its
     * views from the given state only.
     */
    override fun updateUI(state: RemoteControlState) {
        updateStatusText(state)
        updateInfoText(state)
        updateHelpText(state)
        updatePrimaryButton(state)
        updateSecondaryButton(state)
        updateImage(state)
    }

    private fun updateStatusText(state: RemoteControlState) {
        binding?.remoteControlStatusText?.setText(
            when (state) {
                RemoteControlState.INFO -> R.string.remote_pairing_title_initial
                RemoteControlState.START -> R.string.remote_pairing_title_instructions
                RemoteControlState.SEARCHING -> R.string.remote_pairing_title_searching
                RemoteControlState.SUCCESS -> R.string.remote_pairing_title_success
                RemoteControlState.FAIL -> R.string.remote_pairing_title_error
            }
        )
    }

    private fun updateInfoText(state: RemoteControlState) {
        binding?.remoteControlInfoText?.let { infoText ->
            infoText.isVisible = when (state) {
                RemoteControlState.INFO, RemoteControlState.START -> true
                else -> false
            }

            // In INFO the model name of StreamMagicHome.associatedUnit is put into the
            // description; START shows the instructions, and the other states set the same text
            // while the view is hidden.
            val stringResult = when (state) {
                RemoteControlState.INFO -> getString(R.string.remote_pairing_description_initial_android,
                    StreamMagicHome.associatedUnit.modelName)
                else -> getString(R.string.remote_pairing_description_instructions)
            }
            infoText.text = stringResult
        }
    }

    private fun updateHelpText(state: RemoteControlState) {
        // Help text is hidden in SEARCHING and SUCCESS and shown in INFO, START and FAIL.
        binding?.remoteControlHelpText?.let { helpText ->
            helpText.isVisible = when (state) {
                RemoteControlState.SEARCHING, RemoteControlState.SUCCESS -> false
                else -> true
            }

            // Replaces a fixed address inside the help string with the remote config's
            // bluetoothRemote defaultValue, or with an empty string when the config or that value
            // is null.
            val replacedString = getString(R.string.remote_pairing_help_android)
                .replace("https://www.replaceme.com", RemoteConfigRepository.remoteConfig?.bluetoothRemote?.defaultValue ?: "")

            // Parsed as HTML in legacy mode so the link becomes a span, and the movement method
            // set next handles touches on it.
            helpText.text = HtmlCompat.fromHtml(replacedString, HtmlCompat.FROM_HTML_MODE_LEGACY)
            helpText.movementMethod = WebViewLinkMovementMethod(helpText.context)
        }
    }

    private fun updatePrimaryButton(state: RemoteControlState) {
        binding?.remoteControlPrimaryButton?.let { button ->
            val resId = when (state) {
                RemoteControlState.INFO -> R.string.remote_pairing_button_setup
                RemoteControlState.START -> R.string.remote_pairing_button_start
                RemoteControlState.SEARCHING, RemoteControlState.SUCCESS -> R.string.button_done
                RemoteControlState.FAIL -> R.string.setup_try_again
            }
            button.setText(resId)

            // Hidden while SEARCHING, where the secondary cancel button is the only action; in
            // SUCCESS the Done label makes the presenter close the dialog.
            button.isVisible = when (state) {
                RemoteControlState.SEARCHING -> false
                else -> true
            }
        }
    }

    private fun updateSecondaryButton(state: RemoteControlState) {
        binding?.remoteControlSecondaryButton?.let { button ->
            val resId = when (state) {
                RemoteControlState.START, RemoteControlState.SEARCHING -> R.string.button_cancel
                RemoteControlState.SUCCESS -> R.string.button_cancel
                RemoteControlState.INFO, RemoteControlState.FAIL -> R.string.button_cancel
            }
            button.setText(resId)

            // Visible only while SEARCHING, where a click cancels pairing; every state gives it
            // the cancel label.
            button.isVisible = when (state) {
                RemoteControlState.SEARCHING -> true
                else -> false
            }
        }
    }

    private fun updateImage(state: RemoteControlState) {
        binding?.remoteControlLottie?.let { lottie ->
            when (state) {
                // INFO and START show the static remote picture instead of an animation.
                RemoteControlState.INFO, RemoteControlState.START -> {
                    lottie.setAnimation("")
                    lottie.setImageResource(R.drawable.ic_ble_remote_image)
                }
                RemoteControlState.SEARCHING -> LottieTick.showInProgress(lottie)
                RemoteControlState.SUCCESS -> LottieTick.showSuccess(lottie)
                RemoteControlState.FAIL -> {
                    // FAIL drops any static drawable and plays the cross animation once, since
                    // repeatCount 0 means no repeats.
                    lottie.setImageDrawable(null)
                    lottie.setAnimation(R.raw.lottie_cross)
                    lottie.repeatCount = 0
                    lottie.playAnimation()
                }
            }
        }
    }

    /**
     * Called by the presenter when the primary button is clicked in SUCCESS.
     */
    override fun close() = dismiss()

}
