/*
 * Roon presenter. Launch passes the Roon package-name resource to the view, and the checkbox sets
 * the Roon show-hint preference.
 */
package com.miretro.streammagic.home.hub.sourceinfo

import com.miretro.streammagic.R
import com.miretro.streammagic.utils.SharedPrefs

/**
 * A presenter for [SourceInfoRoonFragment]
 */
class SourceInfoRoonPresenter : SourceInfoBasePresenter() {
    override fun handleLaunchClicked() {
        // Uses the same package-name resource the fragment checks when it picks its label.
        view.launchApp(R.string.package_name_roon)
    }

    override fun handleCheckedChanged(checked: Boolean) {
        SharedPrefs.setShowSourceRoonHint(!checked)
    }
}
