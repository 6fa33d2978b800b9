/*
 * Opacity levels for states: 0.25 fades a disabled element, and 1.0 is fully opaque.
 */
package com.miretro.streammagic.home.audiosettings

object AudioSettingsValues {
    const val ALPHA_DISABLED = 0.25f
    const val ALPHA_ENABLED = 1.0f
}
