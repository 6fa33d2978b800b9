package com.miretro.streammagic.extensions

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import com.miretro.streammagic.utils.capitaliseWords

/**
 * This is a 'title case' TextView: every word starts with a capital letter.
 * Use this class instead of a plain TextView for carousel, section and header titles.
 */
class TitleCaseTextView(context: Context, attrs: AttributeSet?) : AppCompatTextView(context, attrs) {

    /**
     * Every setText call lands here, including the text from XML attributes, so the displayed
     * text is always title case; null passes through.
     */
    override fun setText(text: CharSequence?, type: TextView.BufferType) {
        // Converting to String drops any spans, so styled or linked text is shown plain. The
        // buffer type passes through unchanged.
        super.setText(text?.toString()?.capitaliseWords(), type)
    }

}
