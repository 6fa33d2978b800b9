/*
 * QPlay source-info screen. It supplies its presenter, icon and body text built from a now-playing
 * prompt string, with neither button label.
 */
package com.miretro.streammagic.home.hub.sourceinfo

import com.miretro.streammagic.R

class SourceInfoQplayFragment(
    override val sourceName: String,
    private val unitName: String,
) : SourceInfoBaseFragment() {

    override fun getPresenter(): SourceInfoBasePresenter = SourceInfoQplayPresenter()

    override fun getImage(): Int = R.drawable.ic_input_qplay

    override fun getBodyText(): String = getString(R.string.now_playing_qplay_prompt, unitName)

    /**
     * Both labels are null, so this source supplies no button text.
     */
    override fun getLaunchButtonText(): String? = null

    override fun getLearnMoreButtonText(): String? = null
}
