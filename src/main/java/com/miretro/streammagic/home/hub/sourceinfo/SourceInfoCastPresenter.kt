/*
 * Cast presenter. Only learn-more is handled, so launch clicks fall through to the base no-op.
 */
package com.miretro.streammagic.home.hub.sourceinfo

import com.miretro.streammagic.R
import com.miretro.streammagic.utils.SharedPrefs

/**
 * A presenter for [SourceInfoCastFragment]
 */
class SourceInfoCastPresenter : SourceInfoBasePresenter() {
    override fun handleLearnMoreClicked() {
        // Passes a string resource id, so the view resolves the address.
        view.showLearnMoreWebPage(R.string.source_info_learn_more_url_cast)
    }

    override fun handleCheckedChanged(checked: Boolean) {
        SharedPrefs.setShowSourceCastHint(!checked)
    }
}
