package com.miretro.streammagic.home.hub.sourceinfo

import com.miretro.streammagic.R

class SourceInfoArcFragment(
        override val sourceName: String,
        private val unitName: String) : SourceInfoBaseFragment() {

    override val presenter: SourceInfoBasePresenter
        get() = SourceInfoArcPresenter()
    override val image: Int
        get() = R.drawable.ic_input_arc
    override val bodyText: String
        get() = getString(R.string.sources_arc_info, unitName)
    /**
     * Both buttons are shown, since neither text is null.
     */
    override val learnMoreButtonText: String
        get() = getString(R.string.sources_user_manual)
    override val launchButtonText: String
        get() = getString(R.string.sources_source_settings)
}
