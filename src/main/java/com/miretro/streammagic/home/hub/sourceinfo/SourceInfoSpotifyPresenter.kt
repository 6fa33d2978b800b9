/*
 * Handles the Spotify info screen's actions: launch opens the app by its package name, and learn
 * more opens a web page.
 */
package com.miretro.streammagic.home.hub.sourceinfo

import com.miretro.streammagic.R
import com.miretro.streammagic.utils.SharedPrefs

class SourceInfoSpotifyPresenter : SourceInfoBasePresenter() {

    override fun handleLaunchClicked() {
        view.launchApp(R.string.package_name_spotify)
    }

    override fun handleLearnMoreClicked() {
        view.showLearnMoreWebPage(R.string.source_info_learn_more_url_spotify)
    }

    override fun handleCheckedChanged(checked: Boolean) {
        // Checked means the hint should stop showing, so the stored flag is the inverse.
        SharedPrefs.setShowSourceSpotifyHint(!checked)
    }
}
