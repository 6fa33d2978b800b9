/*
 * Shows a list or grid of Qobuz artists whose source each subclass picks through getPresenter, and
 * turns item taps into presenter events. Every item created here shares the same two subjects, one
 * for selection and one for the interaction button, and the presenter subscribes to them through
 * onArtistSelected and onArtistInteractionButtonClicked. The presenter is attached in onResume and
 * detached in onPause, so events are handled only while the fragment is resumed. The companion
 * factories build a concrete subclass and add the breadcrumb base path to its arguments.
 */
package com.miretro.streammagic.library.qobuz.artists

import android.os.Bundle

import androidx.fragment.app.Fragment

import com.miretro.streammagic.R
import com.miretro.streammagic.library.common.LibraryGridFragment
import com.miretro.streammagic.library.qobuz.groupie.QobuzArtistGridItem
import com.miretro.streammagic.library.qobuz.groupie.QobuzArtistItem
import com.miretro.streammagic.qobuz.model.Artist

import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

abstract class QobuzArtistsFragment : LibraryGridFragment(), QobuzArtistsPresenter.View,
    IQobuzArtistRemovedListener {

    abstract fun getPresenter(): QobuzArtistsPresenter

    /**
     * Read from the PATH argument in onCreate; it stays null when no path was supplied.
     */
    private var basePath: String? = null

    private var presenter: QobuzArtistsPresenter? = null

    private val artistPublishSubject: PublishSubject<Artist> = PublishSubject.create()
    private val artistQueuedPublishSubject: PublishSubject<Artist> = PublishSubject.create()

    override fun getPathText(): String {
        // With a basePath of "Qobuz" this gives "Qobuz/" followed by the subclass path string; a
        // null basePath is formatted as the text null.
        return String.format("%s/%s", basePath, getPathString())
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        arguments?.let {
            basePath = it.getString(PATH)
        }
        // Obtained once per fragment instance, so the same presenter is registered again on every
        // resume.
        presenter = getPresenter()
    }

    open fun getPathString(): String {
        return getString(R.string.qobuz_artists)
    }

    override fun onResume() {
        super.onResume()

        presenter?.register(this)
    }

    override fun onPause() {
        super.onPause()

        presenter?.unregister()
    }

    override fun addArtists(artists: List<Artist>?) {
        if (artists != null) {
            for (artist in artists) {
                // The release count comes from the artist's albumsCount, passed into a formatted
                // string resource.
                val subtitle = getString(R.string.qobuz_number_of_releases, artist.albumsCount)
                groupAdapter.add(
                    QobuzArtistItem(
                        artist,
                        subtitle,
                        artistPublishSubject,
                        artistQueuedPublishSubject
                    )
                )
            }
        }
    }

    override fun addArtistsGridView(artists: List<Artist>?) {
        if (artists != null) {
            for (artist in artists) {
                val subtitle = getString(R.string.qobuz_number_of_releases, artist.albumsCount)
                groupAdapter.add(
                    QobuzArtistGridItem(
                        artist,
                        subtitle,
                        artistPublishSubject,
                        artistQueuedPublishSubject
                    )
                )
            }
        }
    }

    override fun clear() {
        groupAdapter.clear()
    }

    override fun showArtist(artist: Artist) {
        qobuzBrowseListener?.showQobuzArtist(artist)
    }

    override fun onArtistRemoved(artist: Artist?) {
        if (artist != null) {
            // The range is fixed from itemCount when the loop starts. Stopping right after the
            // first removal keeps the indices from shifting under the scan, so only the first list
            // or grid item with a matching id is removed.
            for (i in 0..<groupAdapter.itemCount) {
                val item = groupAdapter.getItem(i)
                if (item is QobuzArtistItem && item.artist.id == artist.id) {
                    groupAdapter.removeGroupAtAdapterPosition(i)
                    break
                }
                if (item is QobuzArtistGridItem && item.artist.id == artist.id) {
                    groupAdapter.removeGroupAtAdapterPosition(i)
                    break
                }
            }
        }
    }

    override fun onArtistSelected(): Observable<Artist> {
        return artistPublishSubject
    }

    override fun onArtistInteractionButtonClicked(): Observable<Artist> {
        return artistQueuedPublishSubject
    }

    companion object {
        private const val PATH = "PATH"

        fun newFavouriteArtistsInstance(path: String?): QobuzArtistsFragment {
            val fragment = QobuzFavouriteArtistsFragment()
            addArgs(fragment, path)
            return fragment
        }

        fun newSearchArtistsInstance(path: String?, query: String?): QobuzArtistsFragment {
            val fragment = QobuzSearchArtistsFragment.newInstance(query)
            addArgs(fragment, path)
            return fragment
        }

        fun newSimilarArtistsInstance(path: String?, artist: Artist): QobuzArtistsFragment {
            val fragment = QobuzSimilarArtistsFragment.newInstance(artist)
            addArgs(fragment, path)
            return fragment
        }

        private fun addArgs(fragment: Fragment, path: String?) {
            // Existing arguments are kept, so values that a subclass newInstance stored, such as
            // the query or the artist, survive alongside the path.
            val args = fragment.arguments ?: Bundle()

            if (path != null) {
                args.putString(PATH, path)
            }

            fragment.arguments = args
        }
    }
}
