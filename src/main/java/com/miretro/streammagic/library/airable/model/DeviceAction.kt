/*
 * Parses device action strings into a fixed enum, with UNKNOWN as the result for null or unmatched
 * input.
 */
package com.miretro.streammagic.library.airable.model

/**
 * Stringified enum of device actions
 */
enum class DeviceAction {
    UNKNOWN,
    PLAYBACK_STOP,
    PLAYBACK_PAUSE,
    PLAYBACK_SKIP,
    PLAYBACK_RESUME,
    AUDIO_MUTE,
    AUDIO_UNMUTE,
    ACCOUNT_DEAUTHENTICATE;

    companion object {
        fun fromString(string: String?): DeviceAction {
            return if (string == null) {
                UNKNOWN
            } else {
                try {
                    // Colons become underscores, so "playback:stop" gives PLAYBACK_STOP; valueOf
                    // throws on anything else.
                    valueOf(string.uppercase().replace(':','_'))
                } catch (e: Exception) {
                    UNKNOWN
                }
            }
        }
    }
}
