/*
 * Holds the string identifiers for audio output classes as companion constants: bluetooth,
 * headphones, speaker A, speaker B, or both speakers.
 */
package com.miretro.streammagic.model.data

class AudioOutputClasses {

    companion object {
        const val BLUETOOTH: String = "bluetooth"
        const val HEADPHONES: String = "headphones"
        const val SPEAKER_A: String = "speaker.a"
        const val SPEAKER_B: String = "speaker.b"
        const val SPEAKER_A_B: String = "speaker.a_b"
    }
}
