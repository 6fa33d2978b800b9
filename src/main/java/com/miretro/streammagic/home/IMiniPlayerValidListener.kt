/*
 * Single callback that passes a boolean marking the mini player valid or not.
 */
package com.miretro.streammagic.home

interface IMiniPlayerValidListener {
    fun setMiniPlayerValid(valid: Boolean)
}
