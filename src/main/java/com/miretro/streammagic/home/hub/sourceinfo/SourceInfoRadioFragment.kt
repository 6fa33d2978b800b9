/*
 * Radio source-info screen. It supplies its presenter, radio icon, fixed body text and a radio-tab
 * launch label.
 */
package com.miretro.streammagic.home.hub.sourceinfo

import com.miretro.streammagic.R

class SourceInfoRadioFragment(
    override val sourceName: String,
) : SourceInfoBaseFragment() {

    override fun getPresenter(): SourceInfoBasePresenter = SourceInfoRadioPresenter()

    override fun getImage(): Int = R.drawable.ic_input_radio

    /**
     * The body text takes no format argument, since this screen has no unitName.
     */
    override fun getBodyText(): String = getString(R.string.source_info_radio)

    override fun getLaunchButtonText(): String? = getString(R.string.source_info_radio_tab)

    override fun getLearnMoreButtonText(): String? = null
}
