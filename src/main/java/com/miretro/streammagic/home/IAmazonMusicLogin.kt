/*
 * Lets a view confirm a successful Amazon Music login; no error hook is declared.
 */
package com.miretro.streammagic.home

interface IAmazonMusicLogin {
    fun showAmazonMusicLoginSuccess()
}
