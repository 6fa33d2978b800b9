/*
 * ARC sheet actions: learn more takes its URL from remote config, launch opens source editing for
 * HDMI1 on the associated unit, and checking the box hides the ARC hint.
 */
package com.miretro.streammagic.home.hub.sourceinfo

import com.miretro.streammagic.remoteconfig.RemoteConfigRepository
import com.miretro.streammagic.streammagichome.StreamMagicHome
import com.miretro.streammagic.utils.SharedPrefs

class SourceInfoArcPresenter : SourceInfoBasePresenter() {

    override fun handleLearnMoreClicked() {
        // If remote config or its manual entry is absent, this passes null, which the fragment
        // ignores, so nothing opens.
        view.showLearnMoreWebPage(RemoteConfigRepository.remoteConfig?.sourceSelectARCManual?.defaultValue)
    }

    override fun handleLaunchClicked() {
        // With no associated unit, the click does nothing.
        StreamMagicHome.associatedUnit.getUnit()?.let {
            view.showEditSource("HDMI1", it)
        }
    }

    override fun handleCheckedChanged(checked: Boolean) {
        SharedPrefs.setShowSourceArcHint(!checked)
    }
}
