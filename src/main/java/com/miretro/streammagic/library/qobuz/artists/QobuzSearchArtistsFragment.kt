/*
 * Lists Qobuz artists that match a search query. newInstance stores the query in the arguments
 * bundle, onCreate reads it back, and getPresenter hands it to the presenter.
 */
package com.miretro.streammagic.library.qobuz.artists

import android.os.Bundle

class QobuzSearchArtistsFragment: QobuzArtistsFragment() {

    private var query: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        query = arguments?.getString(QUERY)
        super.onCreate(savedInstanceState)
    }

    override fun getPresenter(): QobuzArtistsPresenter {
        return QobuzSearchArtistsPresenter(query)
    }

    companion object {
        private const val QUERY = "QUERY"

        /**
         * A null query is put into the bundle as-is and later read back as null.
         */
        fun newInstance(query: String?): QobuzSearchArtistsFragment {
            val bundle = Bundle()
            bundle.putString(QUERY, query)
            val fragment = QobuzSearchArtistsFragment()
            fragment.arguments = bundle
            return fragment
        }
    }
}
