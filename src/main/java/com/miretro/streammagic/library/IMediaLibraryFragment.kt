/*
 * Declares one callback asking a media library screen to show Tidal.
 */
package com.miretro.streammagic.library

interface IMediaLibraryFragment {

    fun showTidal()
}
