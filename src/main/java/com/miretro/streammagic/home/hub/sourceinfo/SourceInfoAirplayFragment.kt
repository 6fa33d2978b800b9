/*
 * Source info sheet for AirPlay: it supplies the AirPlay image, a title from the source name, a
 * body naming both the unit and the source, and the AirPlay presenter.
 */
package com.miretro.streammagic.home.hub.sourceinfo

import com.miretro.streammagic.R

class SourceInfoAirplayFragment(
    override val sourceName: String,
    private val unitName: String
) : SourceInfoBaseFragment() {

    override fun getPresenter(): SourceInfoBasePresenter =
        SourceInfoAirplayPresenter()
    override fun getImage(): Int =
        R.drawable.ic_input_airplay
    override fun getBodyText(): String =
        getString(R.string.main_playback_prompt, unitName, sourceName)
    override fun getLearnMoreButtonText(): String =
        getString(R.string.misc_learn_more)
    /**
     * Returning null hides the launch button in the base sheet, so only the learn-more button
     * shows.
     */
    override fun getLaunchButtonText(): String? =
        null
}
