/*
 * Qobuz presenter: launch shows the library tab, and the checkbox sets the Qobuz show-hint
 * preference.
 */
package com.miretro.streammagic.home.hub.sourceinfo

import com.miretro.streammagic.utils.SharedPrefs

/**
 * A presenter for [SourceInfoQobuzFragment]
 */
class SourceInfoQobuzPresenter : SourceInfoBasePresenter() {
    override fun handleLaunchClicked() {
        // The safe call skips the action when view is null.
        view?.showLibraryTab()
    }

    override fun handleCheckedChanged(checked: Boolean) {
        SharedPrefs.setShowSourceQobuzHint(!checked)
    }
}
