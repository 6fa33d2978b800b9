/*
 * Lists the tracks an artist appears on. newInstance puts the artist id in the arguments, onCreate
 * reads it back before the base onCreate runs, and getPresenter passes it to a new appears-on
 * presenter. Each loaded track becomes an appears-on row tied to the shared play and queue
 * subjects.
 */
package com.miretro.streammagic.library.qobuz.tracks

import android.os.Bundle
import com.miretro.streammagic.library.qobuz.groupie.QobuzTrackAppearsOnItem
import com.miretro.streammagic.qobuz.model.Track

class QobuzArtistAppearsOnTracksFragment : QobuzTracksFragment() {

    private var artistId: Int? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        val args = arguments
        // getInt gives 0 when the key is absent, so artistId is null only when there are no
        // arguments at all.
        artistId = args?.getInt(ID)

        super.onCreate(savedInstanceState)
    }

    override fun getPresenter(): QobuzTracksPresenter {
        return QobuzArtistAppearsOnTracksPresenter(artistId)
    }

    override fun addTracks(tracks: List<Track>?) {
        tracks?.forEach {
            groupAdapter.add(
                QobuzTrackAppearsOnItem(
                    it,
                    trackPublishSubject,
                    trackQueuedPublishSubject
                )
            )
        }
    }

    companion object {
        private const val ID = "ID"

        fun newInstance(artistId: Int): QobuzArtistAppearsOnTracksFragment {
            val fragment = QobuzArtistAppearsOnTracksFragment()

            val args = Bundle()
            args.putInt(ID, artistId)
            fragment.arguments = args

            return fragment
        }
    }
}
