/*
 * Shows an AlertDialog after registering a show listener that restyles its text, then returns the
 * same dialog so calls can be chained. When the dialog appears, the message view and any title
 * view that is found get the app font. Title views also get the header text appearance.
 */
package com.miretro.streammagic.extensions

import android.os.Build
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.content.res.ResourcesCompat
import com.miretro.streammagic.R

fun AlertDialog.showWithTextStyle(): AlertDialog {
    // Apply the app font and header style to the message and title views once shown
    setOnShowListener { dialogInterface ->
        val typeface = ResourcesCompat.getFont(context, R.font.ca_font_family)
        window?.decorView?.let { dialogView ->
            dialogView.findViewById<TextView>(android.R.id.message)?.typeface = typeface
            for (titleTextViewId in listOf(android.R.id.title, R.id.alertTitle, R.id.alertTitle)) {
                dialogView.findViewById<TextView>(titleTextViewId)
                        ?.also {
                            it.typeface = typeface
                            // TextView.setTextAppearance(int) only exists from API 23, so older
                            // devices get the font but keep their default title appearance.
                            if (Build.VERSION.SDK_INT >= 23) {
                                it.setTextAppearance(R.style.Text_Header5)
                            }
                        }
            }
        }
    }
    // The listener is registered before show(), so it already runs for this first showing. It
    // replaces any show listener set on the dialog earlier.
    show()
    return this
}
