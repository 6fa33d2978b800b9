/*
 * Cast source-info screen. It supplies its presenter, a cast icon and body text naming the unit,
 * with a learn-more label and no launch label.
 */
package com.miretro.streammagic.home.hub.sourceinfo

import com.miretro.streammagic.R

class SourceInfoCastFragment(
    override val sourceName: String,
    private val unitName: String,
) : SourceInfoBaseFragment() {

    override fun getPresenter(): SourceInfoBasePresenter = SourceInfoCastPresenter()

    override fun getImage(): Int = R.drawable.ic_input_cast

    override fun getBodyText(): String = getString(R.string.source_info_cast, unitName)

    /**
     * Null here means this source supplies no launch label.
     */
    override fun getLaunchButtonText(): String? = null

    override fun getLearnMoreButtonText(): String? = getString(R.string.misc_learn_more)
}
