/*
 * Supplies the Tidal Connect info screen's text, image and presenter to the base fragment. The
 * launch button label depends on whether the Tidal app is installed.
 */
package com.miretro.streammagic.home.hub.sourceinfo

import com.miretro.streammagic.R
import com.miretro.streammagic.utils.PackageUtils

class SourceInfoTidalConnectFragment(override val sourceName: String, private val unitName: String) : SourceInfoBaseFragment() {

    override fun getBodyText() = getString(R.string.source_info_tidal_connect, unitName)

    override fun getLearnMoreButtonText() = getString(R.string.misc_learn_more)

    override fun getPresenter() = SourceInfoTidalConnectPresenter()

    override fun getImage() = R.drawable.ic_input_tidal

    override fun getLaunchButtonText(): String {
        // The installed check uses the same package name that the presenter's launch action opens,
        // so the label matches what the button does.
        return if (PackageUtils.isInstalled(
                context?.packageManager,
                getString(R.string.package_name_tidal)
            )
        ) getString(R.string.open_app)
        else getString(R.string.get_app)
    }
}
