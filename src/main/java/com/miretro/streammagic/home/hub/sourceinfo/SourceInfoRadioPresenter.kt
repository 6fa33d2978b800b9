/*
 * Radio presenter: launch shows the radio tab, and the checkbox sets the radio show-hint
 * preference.
 */
package com.miretro.streammagic.home.hub.sourceinfo

import com.miretro.streammagic.utils.SharedPrefs

/**
 * A presenter for [SourceInfoRadioFragment]
 */
class SourceInfoRadioPresenter : SourceInfoBasePresenter() {
    override fun handleLaunchClicked() {
        view.showRadioTab()
    }

    override fun handleCheckedChanged(checked: Boolean) {
        // Inverted, so checked=true stores false.
        SharedPrefs.setShowSourceRadioHint(!checked)
    }
}
