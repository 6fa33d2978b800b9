/*
 * Handles the Tidal info screen's actions: launch switches to the library tab, and the checkbox
 * stores the inverted show-hint flag.
 */
package com.miretro.streammagic.home.hub.sourceinfo

import com.miretro.streammagic.utils.SharedPrefs

class SourceInfoTidalPresenter : SourceInfoBasePresenter() {

    override fun handleLaunchClicked() {
        view?.showLibraryTab()
    }

    override fun handleCheckedChanged(checked: Boolean) {
        SharedPrefs.setShowSourceTidalHint(!checked)
    }
}
