package com.miretro.streammagic.extensions

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView
import com.miretro.streammagic.utils.toSentenceCase
import com.google.android.material.button.MaterialButton

/**
 * This is a 'sentence case' MaterialButton.
 * Use this class instead of the standard com.google.android.material.button.MaterialButton class
 */
class SentenceCaseButton(context: Context, attrs: AttributeSet) : MaterialButton(context, attrs) {

    init {
        // Text set from XML attributes is converted here as well as through setText.
        text = text.toString().toSentenceCase()
    }

    /**
     * Every setText call lands here, so the displayed text is always sentence case; null passes
     * through.
     */
    override fun setText(text: CharSequence?, type: TextView.BufferType) {
        super.setText(text?.toString()?.toSentenceCase(), type)
    }

}
