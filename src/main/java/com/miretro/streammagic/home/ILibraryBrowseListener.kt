/*
 * Asks the implementer to switch to the library tab at the given path string.
 */
package com.miretro.streammagic.home

interface ILibraryBrowseListener {

    fun switchToLibraryTab(path: String)

}
