/*
 * A bottom sheet dialog base that sends volume up and down key events to the host activity when
 * that activity implements VolumeButtonPressListener, so volume can be controlled while the sheet
 * is showing. All other keys fall through to the dialog.
 */
package com.miretro.streammagic.common

import android.content.Context
import android.view.KeyEvent
import com.miretro.streammagic.home.nowplaying.VolumeButtonPressListener
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

// Intercept volume up and volume down presses on the dialog. Need to pass it to the containing activity to handle volume control.
abstract class VolumeButtonBottomSheetDialogFragment : BottomSheetDialogFragment() {

    private var volumeButtonListener: VolumeButtonPressListener? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // A host that doesn't implement the interface leaves this null, and then no keys are
        // forwarded.
        volumeButtonListener = context as? VolumeButtonPressListener
    }

    override fun onResume() {
        super.onResume()

        // The dialog exists by this point, and the key listener is set again on every resume.
        setupVolumeButtonListener()
    }

    private fun setupVolumeButtonListener() {
        val dialog = dialog
        if (dialog != null) {
            // Both down and up events are forwarded, and the listener's return value decides
            // whether the dialog consumes the key; any other key returns false.
            dialog.setOnKeyListener { _, keyCode, event ->
                if ((event.action == KeyEvent.ACTION_DOWN || event.action == KeyEvent.ACTION_UP) && (keyCode == KeyEvent.KEYCODE_VOLUME_UP || keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) && volumeButtonListener != null) {
                    return@setOnKeyListener volumeButtonListener!!.onKey(keyCode, event)
                }
                return@setOnKeyListener false
            }
        }
    }
}
