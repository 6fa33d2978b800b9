package com.miretro.streammagic.library.qobuz.playlists

import android.os.Bundle
import com.miretro.streammagic.R

/**
 * This Fragment shows a Qobuz Playlist search list
 */
class QobuzSearchPlaylistsFragment : QobuzPlaylistsFragment() {

    private var query: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        val args = arguments
        if (args != null) {
            // The query must be read before super.onCreate, which may build the presenter through
            // getPresenter.
            query = args.getString(QUERY)
        }

        // The query stays null when no arguments were supplied, and is passed as it stands to the
        // search.
        super.onCreate(savedInstanceState)
    }

    override fun getPresenter(): QobuzPlaylistsPresenter = QobuzSearchPlaylistsPresenter(query)

    override fun getSubPath(): String  = getString(R.string.qobuz_playlists)

    companion object {

        private const val QUERY = "QUERY"

        /**
         * Get a new instance of this fragment
         *
         * @param query Search query
         * @return QobuzSearchPlaylistsFragment fragment
         */
        fun newInstance(query: String?): QobuzSearchPlaylistsFragment {
            return QobuzSearchPlaylistsFragment().apply {
                arguments = Bundle().apply {
                    // Stored in arguments rather than a field, so the query survives the fragment
                    // being recreated.
                    putString(QUERY, query)
                }
            }
        }
    }
}
