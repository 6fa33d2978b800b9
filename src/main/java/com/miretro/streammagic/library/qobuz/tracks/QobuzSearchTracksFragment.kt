/*
 * Shows Qobuz track search results for a query. newInstance stores the query in the arguments,
 * onCreate restores it before the base onCreate runs, and getPresenter builds a search presenter
 * from it.
 */
package com.miretro.streammagic.library.qobuz.tracks

import android.os.Bundle

class QobuzSearchTracksFragment : QobuzTracksFragment() {

    private var query: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        val args = arguments
        // getString gives null when the key is missing, and that null query is passed to the
        // presenter as it is.
        query = args?.getString(QUERY)

        super.onCreate(savedInstanceState)
    }

    override fun getPresenter(): QobuzTracksPresenter {
        return QobuzSearchTracksPresenter(query)
    }

    companion object {
        private const val QUERY = "QUERY"

        fun newInstance(query: String?): QobuzSearchTracksFragment {
            val fragment = QobuzSearchTracksFragment()

            val args = Bundle()
            args.putString(QUERY, query)
            fragment.arguments = args

            return fragment
        }
    }

}
