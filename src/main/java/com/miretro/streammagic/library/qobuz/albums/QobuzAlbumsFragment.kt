/*
 * Shows a Qobuz album collection as a list or a grid and hands the work to a presenter that each
 * subclass supplies. In onCreate it reads the base path from the arguments and then gets the
 * presenter. The presenter is registered in onResume and unregistered in onPause. Every album item
 * pushes taps into two shared subjects, which the presenter subscribes to through the View
 * interface. The companion factories build each subclass and merge a PATH argument into whatever
 * arguments that subclass has already set.
 */
package com.miretro.streammagic.library.qobuz.albums

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.miretro.streammagic.library.common.LibraryGridFragment
import com.miretro.streammagic.library.qobuz.groupie.QobuzAlbumGridItem
import com.miretro.streammagic.library.qobuz.groupie.QobuzAlbumItem
import com.miretro.streammagic.qobuz.model.Artist
import com.miretro.streammagic.qobuz.model.FeaturedAlbumType
import com.miretro.streammagic.qobuz.model.QobuzAlbum
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

abstract class QobuzAlbumsFragment : LibraryGridFragment(), QobuzAlbumsPresenter.View, IQobuzAlbumRemovedListener {

    /**
     * Set in onCreate from the subclass's getPresenter and still null before that, which is why
     * the lifecycle calls use safe calls.
     */
    private var presenter: QobuzAlbumsPresenter? = null
    /**
     * Every item created below shares these two subjects, so one subscription in the presenter
     * receives selections and interaction-button taps from all of them.
     */
    private val albumPublishSubject = PublishSubject.create<QobuzAlbum>()
    private val albumQueuedPublishSubject = PublishSubject.create<QobuzAlbum>()

    private var basePath: String? = null
    /**
     * Joins the base path from the arguments with the subclass's subPath; for example "Artist" and
     * "Albums" give "Artist/Albums".
     */
    override fun getPathText(): String =
        String.format("%s/%s", basePath, subPath)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val args = arguments
        if (args != null) {
            // Stays null when the factory was given a null path, because addArgs then stores no
            // PATH key.
            basePath = args.getString(PATH)
        }
        // Runs after super.onCreate, so subclasses must read their own arguments before calling
        // super.onCreate, or getPresenter sees their default field values.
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

    /**
     * List-layout variant; the presenter picks this or addAlbumsGridView from the stored view
     * type, and both append without clearing.
     */
    override fun addAlbums(albums: List<QobuzAlbum>?) {
        if (albums != null) {
            for (album in albums) {
                groupAdapter.add(QobuzAlbumItem(album, albumPublishSubject, albumQueuedPublishSubject))
            }
        }
    }

    override fun addAlbumsGridView(albums: List<QobuzAlbum>?) {
        if (albums != null) {
            for (album in albums) {
                groupAdapter.add(QobuzAlbumGridItem(album, albumPublishSubject, albumQueuedPublishSubject))
            }
        }
    }

    public override fun clear() {
        groupAdapter.clear()
    }

    override fun showAlbum(album: QobuzAlbum) {
        qobuzBrowseListener?.showQobuzAlbum(album)
    }

    /**
     * Scans the adapter for the first list item whose album id matches and removes it; grid items
     * are not matched by this check.
     */
    override fun onAlbumRemoved(album: QobuzAlbum?) {
        if (album != null) {
            val numItems = groupAdapter.itemCount
            for (i in 0 until numItems) {
                val item = groupAdapter.getItem(i)
                if (item is QobuzAlbumItem) {
                    if (item.album.id == album.id) {
                        // Returning right away matters: removal shifts later positions, and
                        // numItems was read before the loop, so continuing could read past the new
                        // end.
                        groupAdapter.removeGroupAtAdapterPosition(i)
                        return
                    }
                }
            }
        }
    }

    override fun onAlbumInteractionButtonClicked(): Observable<QobuzAlbum> = albumQueuedPublishSubject
    override fun onAlbumSelected(): Observable<QobuzAlbum> = albumPublishSubject

    abstract fun getPresenter(): QobuzAlbumsPresenter
    abstract val subPath: String

    companion object {
        private const val TAG = "QobuzAlbumsFragment"

        private const val PATH = "PATH"

        fun newPurchasesAlbumsInstance(path: String?): QobuzAlbumsFragment {
            val fragment = QobuzPurchasesAlbumsFragment()
            addArgs(fragment, path)
            return fragment
        }

        fun newFavouriteAlbumsInstance(path: String?): QobuzAlbumsFragment {
            val fragment = QobuzFavouriteAlbumsFragment()
            addArgs(fragment, path)
            return fragment
        }

        fun newFeaturedAlbumsInstance(path: String?, featuredAlbumType: FeaturedAlbumType): QobuzAlbumsFragment {
            val fragment = QobuzFeaturedAlbumsFragment.newInstance(featuredAlbumType)
            addArgs(fragment, path)
            return fragment
        }

        fun newSearchAlbumsInstance(path: String?, query: String?): QobuzAlbumsFragment {
            val fragment = QobuzSearchAlbumsFragment.newInstance(query)
            addArgs(fragment, path)
            return fragment
        }

        fun newArtistAlbumsInstance(artist: Artist): QobuzAlbumsFragment {
            val fragment = QobuzArtistAlbumsFragment.newInstance(artist)
            // The artist's name becomes the base path, so the path text reads as the name followed
            // by the albums subpath.
            addArgs(fragment, artist.name)
            return fragment
        }

        /**
         * Keeps any arguments the subclass factory already set, such as the artist id or featured
         * type, and adds PATH beside them.
         */
        private fun addArgs(fragment: Fragment, path: String?) {
            var args = fragment.arguments
            if (args == null) {
                args = Bundle()
            }
            if (path != null) {
                args.putString(PATH, path)
            }
            fragment.setArguments(args)
        }
    }
}
