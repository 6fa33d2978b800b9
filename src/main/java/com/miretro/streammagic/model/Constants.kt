/*
 * Holds shared constants: a channel identifier string and a 300 ms button debounce interval.
 */
package com.miretro.streammagic.model

object Constants {

    const val NOW_PLAYING_CHANNEL_ID = "1968"
    const val BUTTON_DEBOUNCE_MS = 300L
}
