/*
 * Lists the EQ preset identifiers, turns each into a localized label, and parses loose text back
 * into an identifier, falling back to UNKNOWN.
 */
package com.miretro.streammagic.home.audiosettings.eq

import android.content.Context

import com.miretro.streammagic.R

import java.util.Locale

enum class EqPresetId {
    UNKNOWN,
    CUSTOM,
    NORMAL,
    BASS_BOOST,
    BASS_REDUCTION,
    VOICE_CLARITY,
    TREBLE_BOOST,
    TREBLE_REDUCTION,
    TV,
    MOVIE,
    GAMING
    ;

    fun toDisplayString(context: Context): String {
        return when (this) {
            // These two have no string resource and show their raw enum names.
            UNKNOWN, CUSTOM -> this.toString()
            NORMAL -> context.getString(R.string.eq_preset_normal)
            BASS_BOOST -> context.getString(R.string.eq_preset_bass_boost)
            BASS_REDUCTION -> context.getString(R.string.eq_preset_bass_reduction)
            VOICE_CLARITY -> context.getString(R.string.eq_preset_voice_clarity)
            TREBLE_BOOST -> context.getString(R.string.eq_preset_treble_boost)
            TREBLE_REDUCTION -> context.getString(R.string.eq_preset_treble_reduction)
            TV -> context.getString(R.string.eq_preset_tv)
            MOVIE -> context.getString(R.string.eq_preset_movie)
            GAMING -> context.getString(R.string.eq_preset_gaming)
        }
    }

    companion object {
        fun fromString(string: String?): EqPresetId {
            string?.let {
                try {
                    // Locale.ROOT keeps the case change independent of the device locale; for
                    // example "bass boost" becomes "BASS_BOOST".
                    return valueOf(it.uppercase(Locale.ROOT).replace(' ', '_'))
                } catch (e: java.lang.Exception) {
                    // Any text matching no constant, such as "bass-boost", makes valueOf throw.
                    return UNKNOWN
                }
            }
            // Null input also yields UNKNOWN.
            return UNKNOWN
        }
    }

}
