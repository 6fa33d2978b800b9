/*
 * An alert dialog builder with the app's Material theme whose dialogs send volume up and down key
 * events to the context when it implements VolumeButtonPressListener.
 */
package com.miretro.streammagic.common

import android.content.Context
import android.view.KeyEvent
import androidx.appcompat.app.AlertDialog
import com.miretro.streammagic.R
import com.miretro.streammagic.home.nowplaying.VolumeButtonPressListener
import com.google.android.material.dialog.MaterialAlertDialogBuilder

// Builds alert dialog and intercepts volume buttons
class VolumeButtonDialogBuilder(context: Context) : MaterialAlertDialogBuilder(context, R.style.MaterialAlertDialog_MyTheme) {

    /**
     * Resolved once from the builder's context; when the context isn't a listener this is null and
     * no keys are forwarded.
     */
    private var volumeButtonListener: VolumeButtonPressListener? = context as? VolumeButtonPressListener

    override fun create(): AlertDialog {
        val alertDialog = super.create()
        // The listener is set on every dialog this builder creates; both the down and up events of
        // the volume keys go to the listener, and any other key returns false so the dialog
        // handles it.
        alertDialog.setOnKeyListener { _, keyCode, event ->
            if ((event.action == KeyEvent.ACTION_DOWN || event.action == KeyEvent.ACTION_UP) && (keyCode == KeyEvent.KEYCODE_VOLUME_UP || keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) && volumeButtonListener != null) {
                return@setOnKeyListener volumeButtonListener!!.onKey(keyCode, event)
            }
            return@setOnKeyListener false
        }
        return alertDialog
    }
}
