/*
 * Qobuz source-info screen. It reports serviceName as its sourceName and identifies itself with
 * the Qobuz service id. Its launch label points to the library tab.
 */
package com.miretro.streammagic.home.hub.sourceinfo

import com.miretro.streammagic.R
import com.miretro.streammagic.library.airable.model.AirableServiceId

class SourceInfoQobuzFragment(
    private val serviceName: String,
    private val unitName: String,
) : SourceInfoBaseFragment() {

    override fun getPresenter(): SourceInfoBasePresenter = SourceInfoQobuzPresenter()

    /**
     * Derived from the serviceName constructor parameter.
     */
    override val sourceName: String
        get() = serviceName

    /**
     * Identifies this screen with the Qobuz service id.
     */
    override val serviceId: AirableServiceId get() = AirableServiceId.QOBUZ

    override fun getImage(): Int = R.drawable.ic_input_qobuz

    override fun getBodyText(): String = getString(R.string.source_info_qobuz_tidal, unitName)

    override fun getLaunchButtonText(): String? = getString(R.string.source_info_library_tab)

    override fun getLearnMoreButtonText(): String? = null
}
