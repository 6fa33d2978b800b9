/*
 * Two callbacks: show a snackbar with nullable text, and dismiss now playing.
 */
package com.miretro.streammagic.home.nowplaying

interface INowPlayingListener {
    fun showSnackBar( text: String? )
    fun dismissNowPlaying()
}
