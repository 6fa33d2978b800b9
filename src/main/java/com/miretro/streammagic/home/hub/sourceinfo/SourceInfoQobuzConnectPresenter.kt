/*
 * Qobuz Connect presenter. Launch hands the Qobuz package-name resource to the view, learn-more
 * opens the Qobuz URL resource, and the checkbox sets the Qobuz Connect show-hint preference.
 */
package com.miretro.streammagic.home.hub.sourceinfo

import com.miretro.streammagic.R
import com.miretro.streammagic.utils.SharedPrefs

/**
 * A presenter for [SourceInfoQobuzConnectFragment]
 */
class SourceInfoQobuzConnectPresenter : SourceInfoBasePresenter() {
    override fun handleLaunchClicked() {
        // Passes the resource id, not the resolved package name. The view resolves it.
        view.launchApp(R.string.package_name_qobuz)
    }

    override fun handleLearnMoreClicked() {
        view.showLearnMoreWebPage(R.string.source_info_learn_more_url_qobuz)
    }

    override fun handleCheckedChanged(checked: Boolean) {
        SharedPrefs.setShowSourceQobuzConnectHint(!checked)
    }
}
