/*
 * A dialog fragment base that sends volume up and down key events to the host activity when that
 * activity implements VolumeButtonPressListener. On each resume it also applies the system bar
 * inset setup to the dialog window.
 */
package com.miretro.streammagic.common

import android.content.Context
import android.view.KeyEvent
import androidx.appcompat.app.AppCompatDialogFragment
import com.miretro.streammagic.home.nowplaying.VolumeButtonPressListener
import com.miretro.streammagic.utils.SystemBarUtils

// Intercept and pass on volume up and volume down presses in the dialog.
abstract class VolumeButtonDialogFragment : AppCompatDialogFragment() {

    private var volumeButtonListener: VolumeButtonPressListener? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // A host that isn't a listener leaves this null, so volume keys get the dialog's default
        // handling.
        volumeButtonListener = context as? VolumeButtonPressListener
    }

    override fun onResume() {
        super.onResume()

        setupVolumeButtonListener()
        // Runs after the key listener is set, on every resume, while the dialog exists.
        SystemBarUtils.setupDialogWindowInsets(dialog)
    }

    private fun setupVolumeButtonListener() {
        // A null dialog skips the setup; otherwise the listener's result decides whether the
        // volume key is consumed, and any other key returns false.
        dialog?.let { dialog ->
            dialog.setOnKeyListener { _, keyCode, event ->
                if ((event.action == KeyEvent.ACTION_DOWN || event.action == KeyEvent.ACTION_UP) && (keyCode == KeyEvent.KEYCODE_VOLUME_UP || keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) && volumeButtonListener != null) {
                    return@setOnKeyListener volumeButtonListener!!.onKey(keyCode, event)
                }
                return@setOnKeyListener false
            }
        }
    }
}
