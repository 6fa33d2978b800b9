package com.miretro.streammagic.home.hub.sourceinfo

import com.miretro.streammagic.R

class SourceInfoAirplayFragment(
    override val sourceName: String,
    private val unitName: String
) : SourceInfoBaseFragment() {

    /**
     * A new presenter is built on every read, so the base fragment reads this once and keeps that
     * instance.
     */
    override val presenter: SourceInfoBasePresenter
        get() = SourceInfoAirplayPresenter()
    override val image: Int
        get() = R.drawable.ic_input_airplay
    /**
     * The prompt is formatted with the unit name first, then the source name.
     */
    override val bodyText: String
        get() = getString(R.string.main_playback_prompt, unitName, sourceName)
    override val learnMoreButtonText: String
        get() = getString(R.string.misc_learn_more)
    /**
     * Null hides the launch button.
     */
    override val launchButtonText: String?
        get() = null
}
