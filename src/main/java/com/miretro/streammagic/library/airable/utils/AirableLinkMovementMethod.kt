/*
 * Publishes the URL of a tapped link to a subject instead of opening it. On finger-up it maps the
 * touch point to a text offset and checks for a URLSpan there. Every other touch, and every other
 * span type, goes to LinkMovementMethod. With no subject, URL taps are silently dropped.
 */
package com.miretro.streammagic.library.airable.utils

import android.text.Spannable
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.URLSpan
import android.view.MotionEvent
import android.widget.TextView
import io.reactivex.subjects.PublishSubject

class AirableLinkMovementMethod @JvmOverloads constructor(
    private val linkClickedPublishSubject: PublishSubject<String>? = null
) : LinkMovementMethod() {

    /*
     * A tap on a URL is forwarded to 'linkClickedPublishSubject' instead of being opened here.
     */
    override fun onTouchEvent(widget: TextView, buffer: Spannable, event: MotionEvent): Boolean {
        val action = event.action

        if (action == MotionEvent.ACTION_UP) {
            // Turns view coordinates into layout coordinates by removing padding and adding
            // scroll: touch x 120 with left padding 20 and scrollX 0 gives 100.
            val x = event.x.toInt() - widget.totalPaddingLeft + widget.scrollX
            val y = event.y.toInt() - widget.totalPaddingTop + widget.scrollY

            val layout = widget.layout
            val line = layout.getLineForVertical(y)
            val off = layout.getOffsetForHorizontal(line, x.toFloat())

            // A zero-width range at the offset returns the spans that cover the character there.
            val url = buffer.getSpans(off, off, ClickableSpan::class.java)

            // Only the first span is checked; a plain ClickableSpan fails the URLSpan test, so
            // super still runs its onClick.
            if (url.isNotEmpty() && url[0] is URLSpan && action == MotionEvent.ACTION_UP) {
                linkClickedPublishSubject?.onNext((url[0] as URLSpan).url)
                // Returning without calling super keeps URLSpan.onClick from opening the link.
                return false
            }
        }
        return super.onTouchEvent(widget, buffer, event)
    }
}
