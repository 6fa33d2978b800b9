/*
 * Media-library presenter: launch shows the library tab, and the checkbox sets the media-library
 * show-hint preference.
 */
package com.miretro.streammagic.home.hub.sourceinfo

import com.miretro.streammagic.utils.SharedPrefs

/**
 * A presenter for [SourceInfoMediaLibraryFragment]
 */
class SourceInfoMediaLibraryPresenter : SourceInfoBasePresenter() {
    override fun handleLaunchClicked() {
        view.showLibraryTab()
    }

    override fun handleCheckedChanged(checked: Boolean) {
        // Inverted, so checked=true stores false.
        SharedPrefs.setShowSourceMediaLibraryHint(!checked)
    }
}
