/*
 * Pairs a slider value with a flag telling whether the user made the change.
 */
package com.miretro.streammagic.home.nowplaying.volume.model

data class SliderEvent(
    val value: Int,
    val fromUser: Boolean
)
