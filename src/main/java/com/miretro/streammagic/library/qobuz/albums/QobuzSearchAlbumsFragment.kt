/*
 * Album list screen for a Qobuz catalogue search. The query travels in the fragment arguments, is
 * read back during onCreate and is handed to a QobuzSearchAlbumsPresenter.
 */
package com.miretro.streammagic.library.qobuz.albums

import android.os.Bundle

import com.miretro.streammagic.R

class QobuzSearchAlbumsFragment : QobuzAlbumsFragment() {

    companion object {
        private const val QUERY: String = "QUERY"

        /**
         * A null query is stored as is and reaches the presenter as null.
         */
        fun newInstance(query: String?): QobuzSearchAlbumsFragment {
            return QobuzSearchAlbumsFragment() .apply {
                arguments = Bundle().apply {
                    putString(QUERY, query)
                }
            }
        }
    }

    private var query: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        // Read before super.onCreate, so query is already set for anything the superclass does
        // during creation, including a call to getPresenter.
        query = arguments?.getString(QUERY)
        super.onCreate(savedInstanceState)
    }

    override val subPath: String
        get() = getString(R.string.qobuz_albums)

    override fun getPresenter(): QobuzAlbumsPresenter {
        return QobuzSearchAlbumsPresenter(query)
    }
}
