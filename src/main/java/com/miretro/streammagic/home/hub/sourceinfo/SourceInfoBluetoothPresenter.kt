/*
 * Bluetooth presenter: launch opens Bluetooth settings, and the checkbox sets the Bluetooth
 * show-hint preference.
 */
package com.miretro.streammagic.home.hub.sourceinfo

import com.miretro.streammagic.utils.SharedPrefs

/**
 * A presenter for [SourceInfoBluetoothFragment]
 */
class SourceInfoBluetoothPresenter : SourceInfoBasePresenter() {
    override fun handleLaunchClicked() {
        view.showBluetoothSettings()
    }

    override fun handleCheckedChanged(checked: Boolean) {
        // The preference is inverted, so checked=true stores false.
        SharedPrefs.setShowSourceBluetoothHint(!checked)
    }
}
