/*
 * Maps an AudioOutputType to the drawable resource id shown for that output, through a stateless
 * companion function.
 */
package com.miretro.streammagic.utils

import com.miretro.streammagic.R
import com.miretro.streammagic.smoip.model.AudioOutputType

class AudioOutputUtils {

    companion object {

        /** Returns drawable for current AudioOutput */
        fun getDrawable(type: AudioOutputType): Int {
            // Five named types get their own icon; any other type falls back to the generic
            // ic_listening_to drawable, so callers always get a drawable id.
            return when (type) {
                AudioOutputType.SPEAKER_A -> R.drawable.ic_audio_output_speaker_a
                AudioOutputType.SPEAKER_B -> R.drawable.ic_audio_output_speaker_b
                AudioOutputType.SPEAKER_A_B -> R.drawable.ic_audio_output_speaker_ab
                AudioOutputType.HEADPHONES -> R.drawable.ic_audio_output_headphones
                AudioOutputType.BLUETOOTH -> R.drawable.ic_audio_output_bluetooth
                else -> R.drawable.ic_listening_to
            }
        }

    }
}
