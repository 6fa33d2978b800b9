/*
 * Holds the prompt name string for concurrent playback.
 */
package com.miretro.streammagic.smoip.model

object PromptNames {
    const val CONCURRENT_PLAYBACK: String = "MP_SERVICE_CONCURRENT_PLAYBACK"
}
