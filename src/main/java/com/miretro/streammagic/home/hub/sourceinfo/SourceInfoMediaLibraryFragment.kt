/*
 * Media-library source-info screen. It supplies its presenter, a media icon, body text naming the
 * unit and a library-tab launch label.
 */
package com.miretro.streammagic.home.hub.sourceinfo

import com.miretro.streammagic.R

class SourceInfoMediaLibraryFragment(
    override val sourceName: String,
    private val unitName: String,
) : SourceInfoBaseFragment() {

    override fun getPresenter(): SourceInfoBasePresenter = SourceInfoMediaLibraryPresenter()

    override fun getImage(): Int = R.drawable.ic_input_media

    override fun getBodyText(): String = getString(R.string.source_info_media_library, unitName)

    override fun getLaunchButtonText(): String? = getString(R.string.source_info_library_tab)

    /**
     * Returning null supplies no learn-more label.
     */
    override fun getLearnMoreButtonText(): String? = null
}
