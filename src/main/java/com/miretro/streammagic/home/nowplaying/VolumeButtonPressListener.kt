/*
 * A callback that takes a key code and KeyEvent and returns a Boolean.
 */
package com.miretro.streammagic.home.nowplaying

import android.view.KeyEvent

interface VolumeButtonPressListener {
    fun onKey(keyCode: Int, keyEvent: KeyEvent): Boolean
}
