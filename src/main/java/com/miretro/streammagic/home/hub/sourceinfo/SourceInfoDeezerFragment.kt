/*
 * Deezer source-info screen. It reports serviceName as its sourceName and identifies itself with
 * the Deezer service id. Its launch label points to the library tab.
 */
package com.miretro.streammagic.home.hub.sourceinfo

import com.miretro.streammagic.R
import com.miretro.streammagic.library.airable.model.AirableServiceId

class SourceInfoDeezerFragment(
    private val serviceName: String,
    private val unitName: String,
) : SourceInfoBaseFragment() {

    override fun getPresenter(): SourceInfoBasePresenter = SourceInfoDeezerPresenter()

    /**
     * Derived from the serviceName constructor parameter instead of overriding sourceName
     * directly.
     */
    override val sourceName: String
        get() = serviceName

    override val serviceId: AirableServiceId get() = AirableServiceId.DEEZER

    override fun getImage(): Int = R.drawable.ic_input_deezer

    /**
     * Reuses the same body string resource as the Qobuz screen, filled with unitName.
     */
    override fun getBodyText(): String = getString(R.string.source_info_qobuz_tidal, unitName)

    override fun getLaunchButtonText(): String? = getString(R.string.source_info_library_tab)

    override fun getLearnMoreButtonText(): String? = null
}
