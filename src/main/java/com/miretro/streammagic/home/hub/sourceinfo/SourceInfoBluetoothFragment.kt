/*
 * Bluetooth source-info screen. It supplies its presenter, a Bluetooth icon and body text built
 * from unitName, with a device-settings launch label.
 */
package com.miretro.streammagic.home.hub.sourceinfo

import com.miretro.streammagic.R

class SourceInfoBluetoothFragment(
    override val sourceName: String,
    private val unitName: String,
) : SourceInfoBaseFragment() {

    override fun getPresenter(): SourceInfoBasePresenter = SourceInfoBluetoothPresenter()

    override fun getImage(): Int = R.drawable.ic_input_bluetooth

    override fun getBodyText(): String = getString(R.string.source_info_bluetooth, unitName)

    override fun getLaunchButtonText(): String? = getString(R.string.source_info_device_settings)

    /**
     * Returning null supplies no learn-more label for this source.
     */
    override fun getLearnMoreButtonText(): String? = null
}
