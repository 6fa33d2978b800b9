/*
 * Holds the base URL for Amazon Music API requests as a compile-time constant.
 */
package com.miretro.streammagic.amazonmusic.model

object AmazonMusicEnvironment {
    const val endpoint: String = "https://music-api.amazon.com"
}
