/*
 * Shows a frameless dialog that takes the user through a firmware update of the associated unit,
 * drawing whatever FirmwareUpdateState the presenter pushes. The presenter attaches in onResume
 * and detaches in onPause, and it re-sends its current state on each attach. Each updateUI call
 * rebuilds the status text, info text, help visibility, buttons and image from the state alone.
 * Progress arrives separately through updateProgressText. The binding is null outside the view's
 * lifetime, so every update uses safe calls and does nothing then.
 */
package com.miretro.streammagic.home.generalsettings.firmware

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.miretro.streammagic.R
import com.miretro.streammagic.common.VolumeButtonDialogFragment
import com.miretro.streammagic.databinding.FragmentRemoteControlBinding
import com.miretro.streammagic.home.generalsettings.firmware.updatemonitor.FirmwareUpdateInfo
import com.miretro.streammagic.streammagichome.StreamMagicHome
import com.miretro.streammagic.utils.LottieTick
import com.jakewharton.rxbinding3.view.clicks

class FirmwareUpdateFragment : VolumeButtonDialogFragment(), FirmwareUpdatePresenter.View {

    companion object {
        fun newInstance() = FirmwareUpdateFragment()
        const val TAG = "FirmwareUpdateFragment"
    }

    /**
     * Created with the fragment, so the presenter's state lives as long as this fragment instance
     * and survives view recreation and pause or resume.
     */
    private val presenter = FirmwareUpdatePresenter()
    /**
     * Set in onCreateView and cleared in onDestroyView, so it is non-null only while the view
     * exists.
     */
    private var binding: FragmentRemoteControlBinding? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Drops the dialog frame so the layout draws with the app theme.
        setStyle(STYLE_NO_FRAME, R.style.MyTheme_DayNight)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The dialog may be null when the fragment is not shown as a dialog, hence the safe calls.
        dialog?.window?.attributes?.windowAnimations = android.R.style.Animation_Dialog
        binding = FragmentRemoteControlBinding.inflate(inflater, container, false)
        binding?.apply {
            toolbar.setTitle(R.string.general_settings_firmware_navigation_title)
            toolbar.setNavigationOnClickListener { dismiss() }

            // This return exits onCreateView from inside apply, handing back the freshly inflated
            // root.
            return root
        }
        return null
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onResume() {
        super.onResume()
        // Paired with unregister in onPause, so the presenter holds this view only while it is
        // resumed.
        presenter.register(this)
    }

    override fun onPause() {
        super.onPause()
        presenter.unregister()
    }

    /**
     * Null once the binding is cleared, and the presenter's safe call then subscribes to nothing.
     */
    override fun onPrimaryButtonClicks() = binding?.remoteControlPrimaryButton?.clicks()

    override fun updateUI(state: FirmwareUpdateState) {
        updateStatusText(state)
        updateInfoText(state)
        updateHelpTextVisibility(state)
        updatePrimaryButton(state)
        updateSecondaryButton(state)
        updateImage(state)
    }

    /**
     * Progress changes only the help text, which is visible only in UPDATING.
     */
    override fun updateProgressText(info: FirmwareUpdateInfo) {
        updateHelpText(info)
    }

    private fun updateStatusText(state: FirmwareUpdateState) {
        binding?.remoteControlStatusText?.setText(
            when (state) {
                FirmwareUpdateState.INFO -> R.string.general_settings_update_available
                FirmwareUpdateState.UPDATING -> R.string.general_settings_firmware_updating
                FirmwareUpdateState.RESTARTING -> R.string.general_settings_firmware_restarting
                FirmwareUpdateState.SUCCESS -> R.string.general_settings_firmware_success
                FirmwareUpdateState.FAIL -> R.string.general_settings_firmware_error_title
            }
        )
    }

    private fun updateInfoText(state: FirmwareUpdateState) {
        binding?.remoteControlInfoText?.apply {
            visibility = View.VISIBLE
            text = when (state) {
                FirmwareUpdateState.INFO,
                FirmwareUpdateState.UPDATING -> getString(R.string.general_settings_firmware_this_may_take_a_while)
                FirmwareUpdateState.RESTARTING -> getString(R.string.general_settings_firmware_please_wait)
                // The service pack comes from the associated unit and falls back to an empty
                // string when it is null.
                FirmwareUpdateState.SUCCESS -> getString(R.string.general_settings_firmware_service_pack_android, StreamMagicHome.associatedUnit.servicePack ?: "")
                FirmwareUpdateState.FAIL -> getString(R.string.general_settings_firmware_error)
            }
        }
    }

    private fun updateHelpTextVisibility(state: FirmwareUpdateState) {
        binding?.remoteControlHelpText?.apply {
            visibility = when (state) {
                // INVISIBLE keeps the help text's layout space, so the layout does not shift
                // between states.
                FirmwareUpdateState.UPDATING -> View.VISIBLE
                else -> View.INVISIBLE
            }
        }
    }

    private fun updateHelpText(info: FirmwareUpdateInfo) {
        binding?.remoteControlHelpText?.apply {
            // A negative percent means no percentage: percent 42 with text "Downloading" gives
            // "Downloading 42%", while percent -1 gives just the text.
            val percentsOrNone = if (info.percent >= 0) " ${info.percent}%" else ""
            text = "${info.text}$percentsOrNone"
        }
    }

    private fun updatePrimaryButton(state: FirmwareUpdateState) {
        binding?.remoteControlPrimaryButton?.apply {
            setText(
                when (state) {
                    // The done label can also be set in UPDATING and RESTARTING, but the button is
                    // hidden then, so it only shows in SUCCESS.
                    FirmwareUpdateState.INFO -> R.string.general_settings_firmware_update
                    FirmwareUpdateState.FAIL -> R.string.general_settings_firmware_update_try_again
                    else -> R.string.button_done
                }
            )

            // Hidden during UPDATING and RESTARTING, matching the presenter, which ignores clicks
            // in those states.
            visibility = when (state) {
                FirmwareUpdateState.INFO,
                FirmwareUpdateState.SUCCESS,
                FirmwareUpdateState.FAIL -> View.VISIBLE
                else -> View.INVISIBLE
            }
        }
    }

    private fun updateSecondaryButton(state: FirmwareUpdateState) {
        // The secondary button is gone in every state.
        binding?.remoteControlSecondaryButton?.visibility = View.GONE
    }

    private fun updateImage(state: FirmwareUpdateState) {
        binding?.remoteControlLottie?.apply {
            // RESTARTING falls into the empty branch and leaves the image from the previous state
            // unchanged.
            when (state) {
                FirmwareUpdateState.INFO -> {
                    // INFO shows a static drawable rather than an animation.
                    setAnimation("")
                    setImageResource(R.drawable.ic_download_firmware)
                }
                FirmwareUpdateState.UPDATING -> LottieTick.showInProgress(this)
                FirmwareUpdateState.SUCCESS -> LottieTick.showSuccess(this)
                FirmwareUpdateState.FAIL -> {
                    setImageDrawable(null)
                    setAnimation(R.raw.lottie_cross)
                    // The cross animation plays once and stops.
                    repeatCount = 0
                    playAnimation()
                }
                else -> { }
            }
        }
    }

    /**
     * Called by the presenter when the user confirms SUCCESS.
     */
    override fun close() {
        dismiss()
    }
}
