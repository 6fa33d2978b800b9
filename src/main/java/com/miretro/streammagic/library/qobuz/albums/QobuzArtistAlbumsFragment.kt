/*
 * Shows one artist's albums by passing the artist id from its arguments into an artist album
 * presenter.
 */
package com.miretro.streammagic.library.qobuz.albums

import android.os.Bundle
import androidx.core.os.bundleOf
import com.miretro.streammagic.R
import com.miretro.streammagic.qobuz.model.Artist

class QobuzArtistAlbumsFragment : QobuzAlbumsFragment() {

    /**
     * Stays 0 when the arguments carry no ARTIST_ID.
     */
    private var artistId: Int = 0

    override fun getPresenter(): QobuzAlbumsPresenter = QobuzArtistAlbumsPresenter(artistId)

    override fun onCreate(savedInstanceState: Bundle?) {
        val args = arguments
        // Read before super.onCreate, because the base onCreate calls getPresenter, which captures
        // artistId.
        artistId = args?.getInt(ARTIST_ID) ?: 0

        super.onCreate(savedInstanceState)
    }

    override val subPath: String
        get() = getString(R.string.qobuz_albums)

    companion object {
        private const val ARTIST_ID = "ARTIST_ID"

        fun newInstance(artist: Artist): QobuzArtistAlbumsFragment {
            val fragment = QobuzArtistAlbumsFragment()
            fragment.arguments = bundleOf(ARTIST_ID to artist.id)
            return fragment
        }
    }
}
