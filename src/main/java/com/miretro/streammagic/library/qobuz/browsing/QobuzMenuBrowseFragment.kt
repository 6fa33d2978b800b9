/*
 * Shows one level of the Qobuz menu as a list and routes taps to a presenter. onCreate builds the
 * rows from the children of the menu item passed in the arguments, or from the tree root if none
 * was passed. It also computes the path string shown above the list. Each row tap is pushed into a
 * PublishSubject that QobuzMenuBrowsePresenter subscribes to between onResume and onPause. The
 * presenter then calls one of the show methods, which forward to qobuzBrowseListener, if set,
 * together with the path string.
 */
package com.miretro.streammagic.library.qobuz.browsing

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar

import androidx.recyclerview.widget.LinearLayoutManager

import com.miretro.streammagic.R
import com.miretro.streammagic.databinding.FragmentQobuzMenuBrowseBinding
import com.miretro.streammagic.library.common.LibraryBaseFragment
import com.miretro.streammagic.library.qobuz.QobuzUtils
import com.miretro.streammagic.library.qobuz.groupie.QobuzFolderItem
import com.miretro.streammagic.library.qobuz.model.QobuzMenuId
import com.miretro.streammagic.library.qobuz.model.QobuzMenuItem
import com.miretro.streammagic.qobuz.model.FeaturedAlbumType
import com.xwray.groupie.Group
import com.xwray.groupie.GroupAdapter
import com.xwray.groupie.viewbinding.GroupieViewHolder

import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

// Fragment that lists the entries of one level of the Qobuz menu tree

class QobuzMenuBrowseFragment : LibraryBaseFragment(), QobuzMenuBrowsePresenter.View {

    companion object {
        private const val ITEM = "ITEM"

        /**
         * Stores the item under ITEM only when it is non-null, but always attaches a Bundle. As a
         * result, the arguments check in onCreate passes, and a missing item means the tree root.
         */
        fun newInstance(item: QobuzMenuItem?): QobuzMenuBrowseFragment {
            val fragment = QobuzMenuBrowseFragment()
            val args = Bundle()
            item?.let {
                args.putSerializable(ITEM, item)
            }
            fragment.arguments = args
            return fragment
        }
    }

    private var presenter = QobuzMenuBrowsePresenter()
    private var treePositionString: String? = null

    private var groupAdapter = GroupAdapter<GroupieViewHolder<*>>()
    /**
     * A PublishSubject keeps no history, so taps made while no presenter is subscribed, such as
     * after onPause, are dropped.
     */
    private val menuItemClickedPublishSubject: PublishSubject<Group> = PublishSubject.create()

    private var binding: FragmentQobuzMenuBrowseBinding? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)

        // A null result here, for example from a QobuzMenuTree with no root set, leaves the list
        // empty and treePositionString null.
        val qobuzMenuItem: QobuzMenuItem? = arguments?.let {
            it.getSerializable(ITEM) as QobuzMenuItem? ?: QobuzMenuTree.getTopMenuItem()
        }

        groupAdapter.setOnItemClickListener { item, _ ->
            menuItemClickedPublishSubject.onNext(item)
        }

        // Rows are added once per fragment instance. Because groupAdapter outlives the view,
        // onCreateView reattaches the same rows without rebuilding them.
        qobuzMenuItem?.let { item ->
            item.items?.let { innerItems ->
                for (innerItem in innerItems) {
                    groupAdapter.add(QobuzFolderItem(innerItem))
                }
            }

            // The root shows just the service name. A deeper level shows the service name, "...",
            // a slash and that level's title, so service "S" and title "T" give "S.../T". Only the
            // current level is named, not the levels in between.
            treePositionString = if(item.id == QobuzMenuId.QOBUZ_TOP_LEVEL_FOLDER) {
                getString(R.string.service_qobuz)
            } else {
                "%s.../%s".format(getString(R.string.service_qobuz), getString(QobuzUtils.menuIdToTitleResId(item.id)))
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = FragmentQobuzMenuBrowseBinding.inflate(inflater, container, false)

        binding?.qobuzMenuBrowsePathTextview?.text = treePositionString

        binding?.qobuzMenuBrowseRecyclerview?.run {
            layoutManager = LinearLayoutManager(context)
            adapter = groupAdapter
            // Returning false leaves the event unconsumed, so the list still scrolls and handles
            // taps after fragmentTouchListener has seen it.
            setOnTouchListener { _, event ->
                fragmentTouchListener?.onFragmentTouch(event)
                false
            }
        }

        return binding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // After the view is gone, getLoadingPressBar and getEmptyView return null.
        binding = null
    }

    override fun onPause() {
        super.onPause()
        presenter.unregister()
    }

    override fun onResume() {
        super.onResume()
        // Registering here and unregistering in onPause ties the tap subscription to the resumed
        // screen.
        presenter.register(this)
    }

    // PRESENTER VIEW API

    override fun onMenuItemClicked(): Observable<Group> {
        return menuItemClickedPublishSubject
    }

    override fun showSearch() {
        qobuzBrowseListener?.showQobuzSearch()
    }

    override fun showFolder(menuItem: QobuzMenuItem) {
        qobuzBrowseListener?.browseQobuzFolder(menuItem)
    }

    /**
     * Each list opener passes treePositionString as the path, so the next screen receives the
     * position it was opened from.
     */
    override fun showFavouriteAlbums() {
        qobuzBrowseListener?.showQobuzFavouriteAlbums(treePositionString)
    }

    override fun showPurchasesAlbums() {
        qobuzBrowseListener?.showQobuzPurchasesAlbums(treePositionString)
    }

    override fun showFeaturedAlbums(featuredAlbumType: FeaturedAlbumType) {
        qobuzBrowseListener?.showQobuzFeaturedAlbums(treePositionString, featuredAlbumType)
    }

    override fun showFavouriteTracks() {
        qobuzBrowseListener?.showQobuzFavouriteTracks(treePositionString)
    }

    override fun showFavouriteArtists() {
        qobuzBrowseListener?.showQobuzFavouriteArtists(treePositionString)
    }

    override fun showPurchasesTracks() {
        qobuzBrowseListener?.showQobuzPurchasesTracks(treePositionString)
    }

    override fun showUserPlaylists() {
        qobuzBrowseListener?.showQobuzUserPlaylists(treePositionString)
    }

    override fun showFeaturedPlaylists() {
        qobuzBrowseListener?.showQobuzFeaturedPlaylists(treePositionString)
    }

    override fun showLoggedOut() {
        qobuzBrowseListener?.showQobuzLoggedOut()
    }

    // PRESENTER BASE VIEW API, ETC.

    override fun getLoadingPressBar() : ProgressBar? {
        return binding?.qobuzMenuBrowseProgressbar
    }

    override fun getEmptyView(): View? {
        return binding?.qobuzMenuBrowseEmptyTextview
    }

}
