/*
 * Sets up the Amazon Music library by initialising its unit authentication.
 */
package com.miretro.streammagic.library.amazonmusic

object AmazonMusicLibraryPackage {
    fun init() {
        AmazonMusicUnitAuthentication.init()
    }
}
