/*
 * Base fragment for grid lists of Qobuz playlists. Subclasses supply the presenter and the sub
 * path. The fragment acts as the presenter's view through three PublishSubjects. List items push
 * selections and interaction-button clicks into two of them, and onPlaylistModified pushes into
 * the update subject. The presenter is registered in onResume and unregistered in onPause. A
 * PublishSubject does not replay, so an event sent while nothing is subscribed is not delivered
 * later.
 */
package com.miretro.streammagic.library.qobuz.playlists

import android.os.Bundle

import androidx.fragment.app.Fragment

import com.miretro.streammagic.library.common.LibraryGridFragment
import com.miretro.streammagic.library.qobuz.browsing.IQobuzMenuBrowseListener
import com.miretro.streammagic.library.qobuz.groupie.QobuzPlaylistGridItem
import com.miretro.streammagic.library.qobuz.groupie.QobuzPlaylistItem
import com.miretro.streammagic.qobuz.model.Playlist

import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

abstract class QobuzPlaylistsFragment : LibraryGridFragment(), QobuzPlaylistsPresenter.View, IQobuzPlaylistModifiedListener {

    protected val playlistPublishSubject = PublishSubject.create<Playlist>()
    private val playlistUpdateRequiredPublishSubject = PublishSubject.create<Playlist>()
    protected val interactionPublishSubject = PublishSubject.create<Playlist>()

    private var presenter : QobuzPlaylistsPresenter? = null
    private var basePath : String? = null

    override fun getPathText(): String {
        // Joins the base path and sub path with a slash, for example "Library" and "Featured" give
        // "Library/Featured". A null part is formatted as the text "null".
        return String.format("%s/%s", basePath, getSubPath())
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // With no arguments, basePath stays null.
        arguments?.apply {
            basePath = getString(PATH)
        }

        // The presenter is created once per onCreate and reused across every resume and pause
        // cycle.
        presenter = getPresenter()
    }

    override fun onResume() {
        super.onResume()

        presenter?.register(this)
    }

    override fun onPause() {
        super.onPause()

        presenter?.unregister()
    }

    override fun addPlaylists(playlists: List<Playlist>?) {
        // Both add methods only append rows. Clearing is left to clear().
        playlists?.forEach { groupAdapter.add(QobuzPlaylistItem(it, playlistPublishSubject, interactionPublishSubject)) }
    }

    override fun addPlaylistsGridView(playlists: List<Playlist>?) {
        playlists?.forEach { groupAdapter.add(QobuzPlaylistGridItem(it, playlistPublishSubject, interactionPublishSubject)) }
    }

    abstract fun getPresenter(): QobuzPlaylistsPresenter

    abstract fun getSubPath(): String?

    override fun clear() {
        groupAdapter.clear()
    }

    override fun showPlaylist(playlist: Playlist) {
        qobuzBrowseListener?.showQobuzPlaylist(playlist)
    }

    override fun onPlaylistModified(playlist: Playlist?) {
        // Null playlists are ignored.
        if (playlist != null) playlistUpdateRequiredPublishSubject.onNext(playlist)
    }

    override fun updatePlaylist(playlist: Playlist) {
        // A linear scan over the adapter. Only QobuzPlaylistItem rows are compared by id, the
        // first match is updated and redrawn, and the scan then stops.
        for (index in 0 until groupAdapter.itemCount) {
            val item = groupAdapter.getItem(index)
            if (item is QobuzPlaylistItem) {
                if (item.playlist.id == playlist.id) {
                    item.updatePlaylist(playlist)
                    item.notifyChanged()
                    break
                }
            }
        }
    }

    override fun onPlaylistSelected(): Observable<Playlist> {
        return playlistPublishSubject
    }

    override fun onInteractionButtonClicked(): Observable<Playlist> {
        return interactionPublishSubject
    }

    override fun onPlaylistUpdateRequired(): Observable<Playlist> {
        return playlistUpdateRequiredPublishSubject
    }

    companion object {
        fun newSearchPlaylistsInstance(path: String?, query: String?): QobuzPlaylistsFragment {
            // The search subclass builds its own instance first. addArgs then reuses any bundle it
            // already set, so those arguments are kept.
            val fragment = QobuzSearchPlaylistsFragment.newInstance(query)
            addArgs(fragment, path)
            return fragment
        }

        fun newUserPlaylistsInstance(path: String?): QobuzPlaylistsFragment {
            val fragment = QobuzUserPlaylistsFragment()
            addArgs(fragment, path)
            return fragment
        }

        fun newFeaturedPlaylistsInstance(path: String?): QobuzPlaylistsFragment {
            val fragment = QobuzFeaturedPlaylistsFragment()
            addArgs(fragment, path)
            return fragment
        }

        private const val PATH = "PATH"

        private fun addArgs(fragment: Fragment, path: String?) {
            // An existing bundle is reused so arguments set earlier survive.
            val args = fragment.arguments ?: Bundle()

            // A null path leaves PATH unset, so the fragment's basePath will be null.
            path?.apply { args.putString(PATH, path) }
            fragment.arguments = args
        }
    }
}
