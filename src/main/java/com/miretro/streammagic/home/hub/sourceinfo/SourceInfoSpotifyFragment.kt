/*
 * Spotify source-info screen. It supplies its presenter, icon and fixed body text. The launch
 * label depends on whether Spotify is installed, and a learn-more label is always supplied.
 */
package com.miretro.streammagic.home.hub.sourceinfo

import com.miretro.streammagic.R
import com.miretro.streammagic.utils.PackageUtils

class SourceInfoSpotifyFragment(
    override val sourceName: String,
) : SourceInfoBaseFragment() {

    override fun getPresenter(): SourceInfoBasePresenter = SourceInfoSpotifyPresenter()

    override fun getImage(): Int = R.drawable.ic_input_spotify

    override fun getBodyText(): String = getString(R.string.source_info_spotify)

    /**
     * Uses Spotify-specific labels rather than the generic open_app and get_app. For example, when
     * the package is installed it shows spotify_open_spotify.
     */
    override fun getLaunchButtonText(): String? =
        if (PackageUtils.isInstalled(context?.packageManager, getString(R.string.package_name_spotify)))
            getString(R.string.spotify_open_spotify)
        else
            getString(R.string.spotify_get_spotify)

    override fun getLearnMoreButtonText(): String? = getString(R.string.misc_learn_more)
}
