/*
 * Gives each home tab a fixed integer index, counting from zero.
 */
package com.miretro.streammagic.home.model

enum class TabPositions(val value: Int) {
    HUB(0),
    MEDIA(1),
    RADIO(2),
    MORE(3)
}
