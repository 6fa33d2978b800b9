/*
 * Deezer presenter: launch shows the library tab, and the checkbox sets the Deezer show-hint
 * preference.
 */
package com.miretro.streammagic.home.hub.sourceinfo

import com.miretro.streammagic.utils.SharedPrefs

/**
 * A presenter for [SourceInfoDeezerFragment]
 */
class SourceInfoDeezerPresenter : SourceInfoBasePresenter() {
    override fun handleLaunchClicked() {
        // Uses a safe call on view, so nothing happens when view is null.
        view?.showLibraryTab()
    }

    override fun handleCheckedChanged(checked: Boolean) {
        SharedPrefs.setShowSourceDeezerHint(!checked)
    }
}
