/*
 * Amazon source sheet: its title comes from the service name, learn more is hidden by returning
 * null, and the launch button opens the library tab.
 */
package com.miretro.streammagic.home.hub.sourceinfo

import com.miretro.streammagic.R
import com.miretro.streammagic.library.airable.model.AirableServiceId

class SourceInfoAmazonFragment(
        private val serviceName: String,
        private val unitName: String) : SourceInfoBaseFragment() {

    override fun getPresenter(): SourceInfoBasePresenter =
        SourceInfoAmazonPresenter()
    override fun getImage(): Int =
        R.drawable.ic_input_amazon
    override val sourceName: String
        get() = serviceName
    override fun getBodyText(): String =
        getString(R.string.source_info_qobuz_tidal, unitName)
    override fun getLearnMoreButtonText(): String? =
        null
    override fun getLaunchButtonText(): String =
        getString(R.string.source_info_library_tab)
    /**
     * Overrides the UNKNOWN default, so showLibraryTab opens the library on the Amazon service.
     */
    override val serviceId: AirableServiceId
        get() = AirableServiceId.AMAZON
}
