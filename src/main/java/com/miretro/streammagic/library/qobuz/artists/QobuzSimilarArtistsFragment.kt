/*
 * Lists artists similar to one given artist. The artist is passed as a Serializable through the
 * arguments bundle by newInstance, read back in onCreate and given to the presenter. The path
 * label uses the similar-artists string resource.
 */
package com.miretro.streammagic.library.qobuz.artists

import android.os.Bundle
import com.miretro.streammagic.R
import com.miretro.streammagic.qobuz.model.Artist

class QobuzSimilarArtistsFragment: QobuzArtistsFragment() {

    private lateinit var artist: Artist

    override fun onCreate(savedInstanceState: Bundle?) {
        // The cast to a non-null Artist throws if the fragment lacks this argument, so create it
        // through newInstance.
        artist = arguments?.getSerializable(ARTIST) as Artist
        super.onCreate(savedInstanceState)
    }

    override fun getPresenter(): QobuzArtistsPresenter {
        return QobuzSimilarArtistsPresenter(artist)
    }

    override fun getPathString(): String {
        return getString(R.string.qobuz_similar_artists)
    }

    companion object {
        private const val ARTIST = "ARTIST"

        fun newInstance(artist: Artist): QobuzSimilarArtistsFragment {
            val bundle = Bundle()
            bundle.putSerializable(ARTIST, artist)
            val fragment = QobuzSimilarArtistsFragment()
            fragment.arguments = bundle
            return fragment
        }
    }
}
