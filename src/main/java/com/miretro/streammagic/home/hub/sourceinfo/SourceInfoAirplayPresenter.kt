/*
 * Handles AirPlay sheet actions: learn more opens a URL from a string resource, and checking the
 * box turns the AirPlay hint off.
 */
package com.miretro.streammagic.home.hub.sourceinfo

import com.miretro.streammagic.R
import com.miretro.streammagic.utils.SharedPrefs

class SourceInfoAirplayPresenter : SourceInfoBasePresenter() {

    override fun handleLearnMoreClicked() {
        view.showLearnMoreWebPage(R.string.source_info_learn_more_url_airplay)
    }

    override fun handleCheckedChanged(checked: Boolean) {
        SharedPrefs.setShowSourceAirplayHint(!checked)
    }
}
