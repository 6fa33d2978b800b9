/*
 * Describes the Tidal info screen for the base fragment, using the body text shared with Qobuz.
 * Its launch button leads to the library tab instead of an external app.
 */
package com.miretro.streammagic.home.hub.sourceinfo

import com.miretro.streammagic.R
import com.miretro.streammagic.library.airable.model.AirableServiceId

class SourceInfoTidalFragment(private val serviceName: String, private val unitName: String) : SourceInfoBaseFragment() {

    override val serviceId get() = AirableServiceId.TIDAL

    override val sourceName get() = serviceName

    override fun getBodyText() = getString(R.string.source_info_qobuz_tidal, unitName)

    override fun getPresenter() = SourceInfoTidalPresenter()

    override fun getImage() = R.drawable.ic_input_tidal

    /**
     * Null because this screen has no learn-more action, and its presenter overrides no learn-more
     * handler.
     */
    override fun getLearnMoreButtonText(): String? = null

    override fun getLaunchButtonText(): String {
        return getString(R.string.source_info_library_tab)
    }
}
