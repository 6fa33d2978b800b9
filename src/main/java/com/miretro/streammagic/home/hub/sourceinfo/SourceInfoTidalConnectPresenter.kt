/*
 * Handles the Tidal Connect info screen's actions: launch opens the Tidal app by its package name,
 * and learn more opens the Tidal web page.
 */
package com.miretro.streammagic.home.hub.sourceinfo

import com.miretro.streammagic.R
import com.miretro.streammagic.utils.SharedPrefs

class SourceInfoTidalConnectPresenter : SourceInfoBasePresenter() {

    override fun handleLaunchClicked() {
        view.launchApp(R.string.package_name_tidal)
    }

    override fun handleLearnMoreClicked() {
        view.showLearnMoreWebPage(R.string.source_info_learn_more_url_tidal)
    }

    override fun handleCheckedChanged(checked: Boolean) {
        // Inverted because checked means hide the hint.
        SharedPrefs.setShowSourceTidalConnectHint(!checked)
    }
}
