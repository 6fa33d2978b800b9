/*
 * Three entry points for opening now playing: plain, at the volume, or at the queue.
 */
package com.miretro.streammagic.home

interface INowPlayingCallback {
    fun launchNowPlaying()
    fun launchNowPlayingVolume()
    fun launchNowPlayingQueue()
}
