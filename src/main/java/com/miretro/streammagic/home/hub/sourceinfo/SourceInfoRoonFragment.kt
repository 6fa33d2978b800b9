/*
 * Roon source-info screen. It supplies its presenter, icon and body text naming the unit. The
 * launch label depends on whether the Roon app is installed.
 */
package com.miretro.streammagic.home.hub.sourceinfo

import com.miretro.streammagic.R
import com.miretro.streammagic.utils.PackageUtils

class SourceInfoRoonFragment(
    override val sourceName: String,
    private val unitName: String,
) : SourceInfoBaseFragment() {

    override fun getPresenter(): SourceInfoBasePresenter = SourceInfoRoonPresenter()

    override fun getImage(): Int = R.drawable.ic_input_roon

    override fun getBodyText(): String = getString(R.string.source_info_roon, unitName)

    /**
     * The return type is declared non-null. The label is open_app when the package from
     * R.string.package_name_roon is installed, otherwise get_app.
     */
    override fun getLaunchButtonText(): String =
        if (PackageUtils.isInstalled(context?.packageManager, getString(R.string.package_name_roon)))
            getString(R.string.open_app)
        else
            getString(R.string.get_app)

    override fun getLearnMoreButtonText(): String? = null
}
