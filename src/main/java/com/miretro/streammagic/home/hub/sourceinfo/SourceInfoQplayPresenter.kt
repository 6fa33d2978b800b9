/*
 * QPlay presenter. It only handles the checkbox, storing the inverse as the QPlay show-hint
 * preference, and leaves launch and learn-more as base no-ops.
 */
package com.miretro.streammagic.home.hub.sourceinfo

import com.miretro.streammagic.utils.SharedPrefs

/**
 * A presenter for [SourceInfoQplayFragment]
 */
class SourceInfoQplayPresenter : SourceInfoBasePresenter() {
    override fun handleCheckedChanged(checked: Boolean) {
        SharedPrefs.setShowSourceQplayHint(!checked)
    }
}
