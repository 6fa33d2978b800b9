/*
 * Declares a single callback that signals the presets have changed.
 */
package com.miretro.streammagic.home.presets

interface IPresetChangesListener {
    fun onPresetsChanged()
}
