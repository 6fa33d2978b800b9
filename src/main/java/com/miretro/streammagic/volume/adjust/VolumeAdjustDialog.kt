/*
 * Shows the volume being adjusted after an intercepted hardware key press, using the mode and
 * direction arguments supplied by the caller. It inflates either a pre-amp layout (a number and a
 * bar) or a CBUS layout (a direction arrow and a title). It then creates a VolumeAdjustPresenter
 * with the initial direction. While the dialog has focus, further volume key events go into a
 * PublishSubject that the presenter reads through onKeyEvent. The presenter calls back into the
 * update methods, and calls dismissDialog after its timeout. The presenter is registered in
 * onResume and unregistered in onPause.
 */
package com.miretro.streammagic.volume.adjust

import android.animation.AnimatorInflater
import android.animation.AnimatorSet
import android.app.Dialog
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.app.AppCompatDialogFragment
import com.miretro.streammagic.R
import com.miretro.streammagic.analytics.AnalyticsHelper
import com.miretro.streammagic.analytics.model.AnalyticsEventType
import com.miretro.streammagic.databinding.FragmentVolumeAdjustBinding
import com.miretro.streammagic.databinding.FragmentVolumeAdjustCbusBinding
import com.miretro.streammagic.smoip.model.Cbus
import com.miretro.streammagic.volume.adjust.model.KeyCodeEvent
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import io.reactivex.subjects.PublishSubject

/**
 * Volume adjustment dialog, shown when hard volume buttons are pressed when the
 * device is in pre-amp or cbus modes. Further button presses (up and down) are
 * received by the dialog's key listener and passed on to the VolumeAdjustPresenter.
 */
class VolumeAdjustDialog: AppCompatDialogFragment(), VolumeAdjustPresenter.View {
    companion object {
        /**
         * These keys must match the ones the activity uses in its bundleOf call.
         */
        @JvmField val PREAMP_MODE = "preamp"
        @JvmField val CBUS_MODE = "cbus"
        @JvmField val UP = "up"
    }
    private var presenter: VolumeAdjustPresenter? = null
    /**
     * A PublishSubject does not replay, so key events sent before the presenter subscribes in
     * onResume are lost.
     */
    private var keyEventPublishSubject: PublishSubject<KeyCodeEvent> = PublishSubject.create()

    // Preamp mode views
    private var volumeText: TextView? = null
    private var progressBar: ProgressBar? = null

    // Cbus mode views
    private var cbusDirectionImage: ImageView? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        // Runs on every onCreate, including recreation, so each recreation logs another event.
        AnalyticsHelper.logEvent(AnalyticsEventType.VOLUME_CHANGE_BUTTON)

        super.onCreate(savedInstanceState)
        // Called in onCreate, before onCreateDialog builds the dialog.
        setStyle(STYLE_NO_TITLE, R.style.MyTheme_DayNight)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dlg = MaterialAlertDialogBuilder(requireContext(), R.style.MaterialAlertDialog_MyTheme)

        // Missing arguments leave both modes off, which leaves the dialog with no custom view.
        // Cbus is stored as a Serializable by bundleOf, hence the cast back.
        val cbusMode = (arguments?.getSerializable(CBUS_MODE) ?: Cbus.OFF) as Cbus
        // getBoolean already returns false for a missing key; the elvis only covers absent
        // arguments.
        val preAmpMode = arguments?.getBoolean(PREAMP_MODE) ?: false
        var stepUp = true

        // If we're being recreated then we don't have the volume button up/down
        // event so assume an up event
        if (savedInstanceState == null) {
            // A missing UP key reads as false through getBoolean; the true default applies only
            // when there are no arguments at all.
            stepUp = arguments?.getBoolean(UP) ?: true
        }

        // Pre-amp is checked first, so if both modes are set the pre-amp layout is used.
        val view = when {
            // Pre-amp mode
            preAmpMode -> {
                FragmentVolumeAdjustBinding.inflate(LayoutInflater.from(context), null, false)
                .apply {
                    volumeText = volumeAdjustText
                    progressBar = volumeAdjustSlider
                    // Consuming every touch keeps the bar display-only, so it cannot be dragged.
                    progressBar?.setOnTouchListener { _, _ ->
                        true
                    }
                }.root
            }
            // CBUS mode
            cbusMode != Cbus.OFF -> {
                FragmentVolumeAdjustCbusBinding.inflate(LayoutInflater.from(context), null, false)
                .apply {
                    cbusDirectionImage = volumeCbusAdjustDirectionImage
                    cbusDirectionImage?.setImageResource(if (stepUp) R.drawable.ic_cbus_vol_up else R.drawable.ic_cbus_vol_down)
                    // AMPLIFIER shows the amplifier title; any other non-OFF value shows the
                    // receiver title.
                    volumeCbusAdjustTextTitle.setText(if (cbusMode == Cbus.AMPLIFIER) R.string.control_bus_amplifier else R.string.control_bus_receiver)
                }.root
            }
            else -> {
                null
            }
        }

        view?.let {
            dlg.setView(it)
        }

        // The presenter's constructor sends the initial press at once, so a recreated dialog sends
        // an up step.
        presenter = VolumeAdjustPresenter(stepUp, cbusMode != Cbus.OFF)

        val dialog = dlg.create()
        // Volume keys go to the focused dialog window here rather than to the activity's
        // onKeyDown.
        dialog.setOnKeyListener { _, keyCode, keyEvent ->
            onKey(keyCode, keyEvent)
        }
        return dialog
    }

    private fun onKey(keyCode: Int, keyEvent: KeyEvent): Boolean {
        if (keyCode == KeyEvent.KEYCODE_VOLUME_UP || keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
            // Both down and up actions are forwarded, along with repeats; the presenter uses the
            // action to tell press from release.
            keyEventPublishSubject.onNext(KeyCodeEvent(keyCode, keyEvent.action))
        }
        // Every key is reported as handled, including keys that are not forwarded.
        return true
    }

    override fun onPause() {
        super.onPause()
        // The presenter's unregister also cancels auto-repeat on the volume controller.
        presenter?.unregister()
    }

    override fun onResume() {
        super.onResume()
        presenter?.register(this)
    }

    override fun updateDisplay(value: Int) {
        // The same value drives the text and the bar, whose maximum comes from updateBarSteps.
        volumeText?.text = "$value"
        progressBar?.progress = value
    }

    override fun updateBarSteps(steps: Int) {
        progressBar?.max = steps
    }

    override fun updateCbusDirection(direction: KeyCodeEvent) {
        // Key codes other than volume up and down leave the arrow unchanged.
        when (direction.code) {
            KeyEvent.KEYCODE_VOLUME_UP -> {
                cbusDirectionImage?.setImageResource(R.drawable.ic_cbus_vol_up)
            }
            KeyEvent.KEYCODE_VOLUME_DOWN -> {
                cbusDirectionImage?.setImageResource(R.drawable.ic_cbus_vol_down)
            }
        }
    }

    override fun showCbusButtonPress() {
        // This is null in pre-amp mode, so no animation plays there.
        cbusDirectionImage?.let {
            val pressAnimator = AnimatorInflater.loadAnimator(context, R.animator.cbus_volume_button_press) as AnimatorSet
            pressAnimator.setTarget(it)
            pressAnimator.start()
        }
    }

    override fun dismissDialog() {
        // Safe call because the fragment's dialog can be null after teardown.
        dialog?.dismiss()
    }

    /**
     * Exposes the subject for the presenter to subscribe to.
     */
    override fun onKeyEvent() = keyEventPublishSubject
}
