/*
 * Amazon sheet actions: launch switches to the library tab, and checking the box stops the Amazon
 * hint from showing.
 */
package com.miretro.streammagic.home.hub.sourceinfo

import com.miretro.streammagic.utils.SharedPrefs

class SourceInfoAmazonPresenter : SourceInfoBasePresenter() {

    override fun handleLaunchClicked() {
        view?.showLibraryTab()
    }

    override fun handleCheckedChanged(checked: Boolean) {
        SharedPrefs.setShowSourceAmazonHint(!checked) //inverted
    }
}
