/*
 * Lets a hardware volume key control the pre-amp or CBUS volume instead of the phone's own volume.
 * The presenter is registered while the activity is resumed. It pushes connection and mode state
 * into the three fields through the View setters. onKeyDown reads those fields to decide whether
 * to intercept a volume key and open VolumeAdjustDialog. The same presenter also delivers zone
 * messages, which appear as a toast or a modal alert.
 */
package com.miretro.streammagic.volume

import android.os.Bundle
import android.view.KeyEvent
import android.view.MenuItem
import android.widget.Toast
import androidx.core.os.bundleOf
import com.miretro.streammagic.R
import com.miretro.streammagic.common.CheckLoggedInBaseActivity
import com.miretro.streammagic.common.VolumeButtonDialogBuilder
import com.miretro.streammagic.home.nowplaying.VolumeButtonPressListener
import com.miretro.streammagic.smoip.model.Cbus
import com.miretro.streammagic.smoip.model.ZoneMessage
import com.miretro.streammagic.volume.adjust.VolumeAdjustDialog

/**
 * Base class for activities that support device volume button presses to control
 * CBUS or Pre-amp volume.
 */
abstract class VolumeButtonActivity : CheckLoggedInBaseActivity(), VolumeButtonPresenter.View, VolumeButtonPressListener {
    /**
     * Stays false until the presenter reports a connected unit in CBUS or pre-amp mode; while
     * false, volume keys fall through to the default handling.
     */
    private var enabled = false
    private var preAmpMode = false
    private var cbusMode = Cbus.OFF
    private var presenter = VolumeButtonPresenter()

    override fun onResume() {
        super.onResume()
        // Subscriptions exist only between onResume and onPause, so a background activity gets no
        // state pushes.
        presenter.register(this)
    }

    override fun onPause() {
        super.onPause()
        presenter.unregister()
    }

    /**
     * Detects cbus/pre-amp mode volume button presses, and show the volume adjust dialog if a press was detected.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        // Repeat key-downs from a held button also pass this check; they are consumed without
        // showing another dialog.
        if (enabled && event.action == KeyEvent.ACTION_DOWN) {
            if (keyCode == KeyEvent.KEYCODE_VOLUME_UP || keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
                if (event.repeatCount > 0) return true
                // Example: CBUS mode AMPLIFIER with volume-down pressed gives PREAMP_MODE false,
                // CBUS_MODE AMPLIFIER and UP false, so the dialog opens showing the down arrow.
                val args = bundleOf(VolumeAdjustDialog.PREAMP_MODE to preAmpMode,
                                    VolumeAdjustDialog.CBUS_MODE to cbusMode,
                                    VolumeAdjustDialog.UP to (keyCode == KeyEvent.KEYCODE_VOLUME_UP))
                val dlg = VolumeAdjustDialog()
                dlg.arguments = args
                dlg.show(supportFragmentManager, "VolumeAdjustDialog")
                return true
            }
        }
        // Other keys, and volume keys while disabled, get the normal behaviour, such as changing
        // the phone's own volume.
        return super.onKeyDown(keyCode, event)
    }

    override fun setEnabled(enabled: Boolean) {
        this.enabled = enabled
    }

    override fun setCBUS(cbusMode: Cbus) {
        this.cbusMode = cbusMode
    }

    override fun setpreAmpMode(preAmpMode: Boolean) {
        this.preAmpMode = preAmpMode
    }

    /**
     * Presses reported through VolumeButtonPressListener go through the same gating as real
     * key-downs, and the return value says whether they were consumed.
     */
    override fun onKey(keyCode: Int, keyEvent: KeyEvent): Boolean {
        return onKeyDown(keyCode, keyEvent)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                // Up button
                onBackPressed()
                return true
            }
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * A null message gives an empty toast rather than no toast.
     */
    override fun showMessage(message: String?) {
        val duration = Toast.LENGTH_LONG
        val toast = Toast.makeText(this, message ?: "", duration)
        toast.show()
    }

    override fun showAlert(message: ZoneMessage) {
        // The title is cut at its last '.', so "Limit.reached" becomes "Limit"; a title with no
        // '.' is shown whole.
        VolumeButtonDialogBuilder(this)
                .setTitle((message.title ?: "").substringBeforeLast("."))
                .setMessage(message.description ?: "")
                .setCancelable(false)
                .setPositiveButton(R.string.button_ok, null)
                .show()
    }
}
