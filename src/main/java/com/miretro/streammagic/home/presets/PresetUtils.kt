/*
 * Chooses the picture for a preset: remote art loaded by Picasso when the preset has an art URL,
 * otherwise a built-in drawable picked from its input class or, failing that, its type.
 */
package com.miretro.streammagic.home.presets

import android.widget.ImageView
import com.miretro.streammagic.R
import com.miretro.streammagic.smoip.model.Preset
import com.miretro.streammagic.utils.InputSourceUtils
import com.squareup.picasso.Picasso

object PresetUtils {

    fun setArtImage(imageView: ImageView?, preset: Preset) {
        imageView?.let {
            // A null or empty URL falls back to a drawable; otherwise the placeholder shows while
            // Picasso loads.
            if (preset.artUrl.isNullOrEmpty()) {
                imageView.setImageResource(getImageResource(preset))
            } else {
                Picasso.get().load(preset.artUrl)
                    .fit()
                    .centerInside()
                    .placeholder(R.drawable.ic_qobuz_playlist)
                    .into(imageView)
            }
        }
    }

    fun getImageResource(preset: Preset): Int {
        // A non-null input class takes precedence over the type.
        preset.inputClass?.let { presetClass ->
            return InputSourceUtils.inputClassToDrawableResource(presetClass)
        }

        // The type is matched case-insensitively, e.g. "radio" gives ic_input_radio; any unknown
        // type falls back to the playlist icon.
        return when (preset.type.uppercase()) {
            "INPUT" -> R.drawable.ic_preset_input
            "RADIO" -> R.drawable.ic_input_radio
            "STREAM" -> R.drawable.ic_custom_radio
            "SPOTIFY" -> R.drawable.ic_input_spotify
            else -> R.drawable.ic_qobuz_playlist
        }
    }
}
