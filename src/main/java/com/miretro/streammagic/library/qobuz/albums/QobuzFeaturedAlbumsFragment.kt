/*
 * Shows one featured album category, which it reads from a serialized FeaturedAlbumType argument
 * and passes to its presenter. The category also picks the subpath label shown in the path text.
 */
package com.miretro.streammagic.library.qobuz.albums

import android.os.Bundle
import com.miretro.streammagic.R
import com.miretro.streammagic.qobuz.model.FeaturedAlbumType

class QobuzFeaturedAlbumsFragment : QobuzAlbumsFragment() {

    /**
     * Set in onCreate, before the base onCreate builds the presenter.
     */
    private var featuredAlbumType: FeaturedAlbumType? = null

    override fun getPresenter(): QobuzAlbumsPresenter = QobuzFeaturedAlbumsPresenter(featuredAlbumType)

    override fun onCreate(savedInstanceState: Bundle?) {
        val args = arguments
        // Has to come before super.onCreate, because the base class calls getPresenter there and
        // it captures this field.
        featuredAlbumType = args?.getSerializable(TYPE) as FeaturedAlbumType

        super.onCreate(savedInstanceState)
    }

    /**
     * A null type, or a type not listed here, gives an empty subpath, so the path text ends with a
     * bare "/".
     */
    override val subPath: String
        get() = when (featuredAlbumType) {
            FeaturedAlbumType.MOST_STREAMED -> getString(R.string.qobuz_most_streamed)
            FeaturedAlbumType.BEST_SELLERS -> getString(R.string.qobuz_best_sellers)
            FeaturedAlbumType.NEW_RELEASES -> getString(R.string.qobuz_new_releases)
            FeaturedAlbumType.PRESS_AWARDS -> getString(R.string.qobuz_press_awards)
            FeaturedAlbumType.EDITOR_PICKS -> getString(R.string.qobuz_selected_by_qobuz)
            else -> ""
        }

    companion object {
        private const val TYPE = "TYPE"

        /**
         * Stores the type under TYPE; the base factory then adds PATH to these same arguments.
         */
        fun newInstance(featuredAlbumType: FeaturedAlbumType): QobuzFeaturedAlbumsFragment {
            val fragment = QobuzFeaturedAlbumsFragment()
            val args = Bundle()
            args.putSerializable(TYPE, featuredAlbumType)
            fragment.setArguments(args)
            return fragment
        }
    }
}
