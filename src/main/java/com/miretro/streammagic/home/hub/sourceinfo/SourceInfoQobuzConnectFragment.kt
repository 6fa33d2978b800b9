/*
 * Qobuz Connect source-info screen. It supplies its presenter, icon and Android-specific body
 * text. The launch label depends on whether the Qobuz app is installed, and a learn-more label is
 * also shown.
 */
package com.miretro.streammagic.home.hub.sourceinfo

import com.miretro.streammagic.R
import com.miretro.streammagic.utils.PackageUtils

class SourceInfoQobuzConnectFragment(
    override val sourceName: String,
    private val unitName: String,
) : SourceInfoBaseFragment() {

    override fun getPresenter(): SourceInfoBasePresenter = SourceInfoQobuzConnectPresenter()

    override fun getImage(): Int = R.drawable.ic_input_qobuz_connect

    override fun getBodyText(): String = getString(R.string.source_info_qobuz_connect_android, unitName)

    /**
     * Chooses the label from R.string.package_name_qobuz, the same resource the presenter
     * launches. If installed, it shows open_app, otherwise get_app. With no context, a null
     * packageManager is passed to isInstalled.
     */
    override fun getLaunchButtonText(): String? =
        if (PackageUtils.isInstalled(context?.packageManager, getString(R.string.package_name_qobuz)))
            getString(R.string.open_app)
        else
            getString(R.string.get_app)

    override fun getLearnMoreButtonText(): String? = getString(R.string.misc_learn_more)
}
