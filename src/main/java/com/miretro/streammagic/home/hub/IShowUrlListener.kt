/*
 * Callback that asks a listener to show a URL, which may be null.
 */
package com.miretro.streammagic.home.hub

interface IShowUrlListener {
    fun showUrl(url: String?)
}
