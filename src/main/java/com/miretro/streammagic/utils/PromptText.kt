/*
 * Builds the now-playing prompt text for the current source. promptForSource picks a string
 * resource by promptInfo.sourceID and fills in the unit name, plus the source name for AIRPLAY.
 * The SPOTIFY, QOBUZ and TIDAL prompts are HTML, so they go through createStyledHtml, which parses
 * them and tints every link with the now-playing primary colour. A null context or an unlisted
 * source gives an empty Spanned.
 */
package com.miretro.streammagic.utils

import android.content.Context
import android.text.SpannableString
import android.text.Spanned
import android.text.SpannedString
import android.text.style.ForegroundColorSpan
import android.text.style.URLSpan
import androidx.core.content.ContextCompat
import androidx.core.text.HtmlCompat
import com.miretro.streammagic.R
import com.miretro.streammagic.streammagichome.model.PromptInfo

object PromptText {

    /**
     * sourceID must match exactly, case included; for example "spotify" falls to the else branch
     * and an empty Spanned is returned.
     */
    fun promptForSource(promptInfo: PromptInfo, context: Context?): Spanned {
        context?.let {
            when (promptInfo.sourceID) {
                "SPOTIFY" -> {
                    val htmlString = context.getString(R.string.now_playing_spotify_prompt)
                    return createStyledHtml(it, htmlString)
                }
                "CAST" -> return SpannedString(context.getString(R.string.source_info_cast, promptInfo.unitName))
                "ROON" -> return SpannedString(context.getString(R.string.source_info_roon, promptInfo.unitName))
                "BLUETOOTH" -> return SpannedString(
                    context.getString(
                        R.string.source_info_bluetooth,
                        promptInfo.unitName
                    )
                )
                "IR" -> return SpannedString(context.getString(R.string.source_info_radio))
                "QOBUZ" -> {
                    val htmlString = context.getString(
                        R.string.now_playing_qobuz_connect_prompt_android,
                        promptInfo.unitName
                    )
                    return createStyledHtml(it, htmlString)
                }
                "TIDAL" -> {
                    val htmlString = context.getString(
                        R.string.now_playing_tidal_connect_prompt,
                        promptInfo.unitName
                    )
                    return createStyledHtml(it, htmlString)
                }
                "QPLAY" ->
                    return SpannedString(context.getString(R.string.now_playing_qplay_prompt, promptInfo.unitName))
                "MEDIA_PLAYER" ->
                    return if (promptInfo.promptName == "MP_SERVICE_CONCURRENT_PLAYBACK") {
                        // Concurrent playback has its own message without the unit name, while
                        // every other MEDIA_PLAYER prompt names the unit.
                        SpannedString(context.getString(R.string.now_playing_concurrent_playback_prompt))
                    } else {
                        SpannedString(
                            context.getString(
                                R.string.source_info_media_library,
                                promptInfo.unitName
                            )
                        )
                    }

                "IDLE" -> return SpannedString(context.getString(R.string.message_device_in_standby))
                "AIRPLAY" -> return SpannedString(
                    context
                        .getString(
                            R.string.main_playback_prompt,
                            promptInfo.unitName,
                            promptInfo.sourceName
                        )
                )
                else -> {}
            }
        }
        // Reached when context is null or the source is unlisted, so callers always get a
        // non-null, possibly empty, Spanned.
        return SpannedString("")
    }

    /**
     * Copies the parsed HTML into a SpannableString so that extra spans can be added to it.
     */
    private fun createStyledHtml(context: Context, htmlString: String): Spanned {
        // Convert the HTML string to a spanned object
        val spanned = HtmlCompat.fromHtml(htmlString, HtmlCompat.FROM_HTML_MODE_LEGACY)

        // Convert the spanned object to a spannable string
        val spannableString = SpannableString(spanned)

        // Apply color to URL spans
        val color = ContextCompat.getColor(context, R.color.now_playing_primary)
        // The URLSpans from the HTML links are kept, and the colour span is layered over the same
        // character range.
        val urlSpans = spannableString.getSpans(0, spannableString.length, URLSpan::class.java)
        urlSpans.forEach { span ->
            val start = spannableString.getSpanStart(span)
            val end = spannableString.getSpanEnd(span)
            // EXCLUSIVE_EXCLUSIVE keeps the colour from spreading to text inserted at either edge
            // of the link.
            spannableString.setSpan(ForegroundColorSpan(color), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }

        return spannableString
    }
}
