/*
 * Movement method for TextViews that opens tapped URL links in WebviewActivity instead of the
 * default link handling. When the finger lifts, it maps the touch point to a character offset in
 * the layout and looks for a clickable span there. If it finds one, it starts the activity with
 * the span's URL as the "URL_TAG" extra. Other actions, and taps that hit no URLSpan, go to
 * LinkMovementMethod.
 */
package com.miretro.streammagic.extensions

import android.content.Context
import android.content.Intent
import android.text.Spannable
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.URLSpan
import android.view.MotionEvent
import android.widget.TextView
import com.miretro.streammagic.common.WebviewActivity
import com.miretro.streammagic.utils.Log

class WebViewLinkMovementMethod(private val context: Context) : LinkMovementMethod() {

    override fun onTouchEvent(widget: TextView, buffer: Spannable, event: MotionEvent): Boolean {
        val action = event.action
        if (action == MotionEvent.ACTION_UP) {

            var x = event.x.toInt()
            var y = event.y.toInt()

            // Touch coordinates are relative to the view, so padding is subtracted and scroll is
            // added to get layout coordinates. For example, a tap at x 40 with 16 padding and 0
            // scroll becomes x 24.
            x -= widget.totalPaddingLeft
            y -= widget.totalPaddingTop

            x += widget.scrollX
            y += widget.scrollY

            val layout = widget.layout
            val line = layout.getLineForVertical(y)
            val offset = layout.getOffsetForHorizontal(line, x.toFloat())

            // An empty range at the offset returns the spans that cover it. Only the first span is
            // checked, so a clickable span that is not a URLSpan falls through to the superclass.
            val link = buffer.getSpans(offset, offset, ClickableSpan::class.java)

            if (link.isNotEmpty() && link[0] is URLSpan) {
                val url = (link[0] as URLSpan).url

                if (action == MotionEvent.ACTION_UP) {
                    Log.d(TAG, "CLICK $url")
                    val intent = Intent(context, WebviewActivity::class.java)
                    intent.putExtra("URL_TAG", url)
                    context.startActivity(intent)
                }
                // Returning true here skips the superclass, so the span's own onClick is not fired
                // as well.
                return true
            }

        }

        return super.onTouchEvent(widget, buffer, event)
    }

    companion object {
        const val TAG = "WebViewLinkMovementMethod"
    }
}
