/*
 * Declares a single query that lists the music apps installed on the device.
 */
package com.miretro.streammagic

interface IMusicApplication {
    fun getInstalledMusicApps(): List<String>
}
