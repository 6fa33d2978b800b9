/*
 * ARC source sheet with both buttons shown: learn more uses the user-manual label, launch uses the
 * source-settings label, and the body is formatted with the unit name.
 */
package com.miretro.streammagic.home.hub.sourceinfo

import com.miretro.streammagic.R

class SourceInfoArcFragment(
        override val sourceName: String,
        private val unitName: String) : SourceInfoBaseFragment() {

    override fun getPresenter(): SourceInfoBasePresenter =
        SourceInfoArcPresenter()
    override fun getImage(): Int =
        R.drawable.ic_input_arc
    override fun getBodyText(): String =
        getString(R.string.sources_arc_info, unitName)
    override fun getLearnMoreButtonText(): String =
        getString(R.string.sources_user_manual)
    override fun getLaunchButtonText(): String =
        getString(R.string.sources_source_settings)
}
