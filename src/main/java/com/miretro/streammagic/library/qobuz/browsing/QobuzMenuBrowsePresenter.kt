/*
 * Turns taps on Qobuz menu rows into navigation, analytics events and logout. register subscribes
 * to the view's tap stream. Each tap on a QobuzFolderItem with a non-null menu id is matched
 * against QobuzMenuId. For every handled id, the tap is logged through logToAnalytics and then
 * sent to one View method. Folder ids open the menu one level down, leaf ids open a list screen,
 * and QOBUZ_LOGOUT calls QobuzAuthManager.invalidateTokensAndUser before reporting the logged-out
 * state.
 */
package com.miretro.streammagic.library.qobuz.browsing

import com.miretro.streammagic.analytics.AnalyticsHelper
import com.miretro.streammagic.analytics.model.AnalyticsEventType
import com.miretro.streammagic.library.common.LibraryBasePresenter
import com.miretro.streammagic.library.qobuz.groupie.QobuzFolderItem
import com.miretro.streammagic.library.qobuz.model.QobuzMenuId
import com.miretro.streammagic.library.qobuz.model.QobuzMenuItem
import com.miretro.streammagic.qobuz.QobuzAuthManager
import com.miretro.streammagic.qobuz.model.FeaturedAlbumType
import com.xwray.groupie.Group

import io.reactivex.Observable
import io.reactivex.disposables.Disposable

class QobuzMenuBrowsePresenter : LibraryBasePresenter<QobuzMenuBrowsePresenter.View>() {

    /**
     * Implemented by QobuzMenuBrowseFragment. onMenuItemClicked supplies the tap stream, and the
     * show methods are the only way this presenter navigates.
     */
    interface View : LibraryBasePresenter.View {
        fun onMenuItemClicked(): Observable<Group>
        fun showSearch()
        fun showFolder(menuItem: QobuzMenuItem)
        fun showFavouriteAlbums()
        fun showPurchasesAlbums()
        fun showFavouriteTracks()
        fun showFeaturedAlbums(featuredAlbumType: FeaturedAlbumType)
        fun showFavouriteArtists()
        fun showPurchasesTracks()
        fun showUserPlaylists()
        fun showFeaturedPlaylists()
        fun showLoggedOut()
    }

    // Presenter actions

    override fun register(view: View) {
        // The base registration runs first because the subscription below reads getView(). The
        // resulting Disposable is handed to addToUnsubscribe rather than stored on this class.
        super.register(view)
        addToUnsubscribe(onMenuItemClickedDisposable())
    }

    // Disposable methods

    private fun onMenuItemClickedDisposable(): Disposable {
        // Taps on any other Group type, and folder items whose item or id is null, pass through
        // without any effect.
        return getView().onMenuItemClicked().subscribe { item ->
            when {
                (item is QobuzFolderItem) -> {
                    val menuItemId = item.item?.id
                    menuItemId?.let {
                        when (it) {
                            // For these four ids, the tapped QobuzMenuItem itself goes to
                            // showFolder, so the next menu screen lists that item's children.
                            QobuzMenuId.QOBUZ_TOP_LEVEL_FOLDER,
                            QobuzMenuId.QOBUZ_FAVOURITES,
                            QobuzMenuId.QOBUZ_RECOMMENDATIONS,
                            QobuzMenuId.QOBUZ_PURCHASES -> {
                                item.item?.let {
                                    // Browse into the folder
                                    logToAnalytics(it.id!!)
                                    getView().showFolder(it)
                                }
                            }
                            QobuzMenuId.QOBUZ_SEARCH -> {
                                // Global search
                                logToAnalytics(it)
                                getView().showSearch()
                            }
                            QobuzMenuId.QOBUZ_PLAYLIST -> {
                                // Show playlists for the user
                                logToAnalytics(it)
                                getView().showUserPlaylists()
                            }
                            QobuzMenuId.QOBUZ_FEATURED_PLAYLISTS -> {
                                // Show featured playlists
                                logToAnalytics(it)
                                getView().showFeaturedPlaylists()
                            }
                            // Besides this menu-selection log, logout() records its own
                            // QOBUZ_LOGOUT event.
                            QobuzMenuId.QOBUZ_LOGOUT -> {
                                logToAnalytics(it)
                                logout()
                            }
                            QobuzMenuId.QOBUZ_FAVOURITE_ALBUMS -> {
                                // Show favourite albums
                                logToAnalytics(it)
                                getView().showFavouriteAlbums()
                            }
                            QobuzMenuId.QOBUZ_FAVOURITE_TRACKS -> {
                                // Show favourite tracks
                                logToAnalytics(it)
                                getView().showFavouriteTracks()
                            }
                            QobuzMenuId.QOBUZ_FAVOURITE_ARTISTS -> {
                                // Show favourite artists
                                logToAnalytics(it)
                                getView().showFavouriteArtists()
                            }
                            QobuzMenuId.QOBUZ_PURCHASES_ALBUMS -> {
                                // Show Purchases Albums
                                logToAnalytics(it)
                                getView().showPurchasesAlbums()
                            }
                            QobuzMenuId.QOBUZ_PURCHASES_TRACKS -> {
                                // Show Purchases Tracks
                                logToAnalytics(it)
                                getView().showPurchasesTracks()
                            }
                            // All five recommendation ids reach showFeaturedAlbums and differ only
                            // in the FeaturedAlbumType passed.
                            QobuzMenuId.QOBUZ_RECOMMENDATIONS_NEW_RELEASES -> {
                                // Show New Releases Albums
                                logToAnalytics(it)
                                getView().showFeaturedAlbums(FeaturedAlbumType.NEW_RELEASES)
                            }
                            QobuzMenuId.QOBUZ_RECOMMENDATIONS_SELECTED_BY_QOBUZ -> {
                                // Show Editor Pick Albums
                                logToAnalytics(it)
                                getView().showFeaturedAlbums(FeaturedAlbumType.EDITOR_PICKS)
                            }
                            QobuzMenuId.QOBUZ_RECOMMENDATIONS_BEST_SELLERS -> {
                                // Show Best Seller Albums
                                logToAnalytics(it)
                                getView().showFeaturedAlbums(FeaturedAlbumType.BEST_SELLERS)
                            }
                            QobuzMenuId.QOBUZ_RECOMMENDATIONS_MOST_STREAMED -> {
                                // Show Most Streamed Albums
                                logToAnalytics(it)
                                getView().showFeaturedAlbums(FeaturedAlbumType.MOST_STREAMED)
                            }
                            QobuzMenuId.QOBUZ_RECOMMENDATIONS_PRESS_AWARDS -> {
                                // Show Press Awards Albums
                                logToAnalytics(it)
                                getView().showFeaturedAlbums(FeaturedAlbumType.PRESS_AWARDS)
                            }
                            else -> {}
                        }
                    }
                }
            }
        }
    }

    // Private methods

    private fun logout() {
        // The event is recorded first, then the tokens and user are invalidated, and only after
        // that is the view told to show the logged-out state.
        AnalyticsHelper.logEvent(AnalyticsEventType.QOBUZ_LOGOUT)
        QobuzAuthManager.invalidateTokensAndUser()
        getView().showLoggedOut()
    }

    private fun logToAnalytics(menuId: QobuzMenuId) {
        // Only the three favourite leaf ids count as QOBUZ_FAVOURITES. Every other id, including
        // the QOBUZ_FAVOURITES folder itself, is logged under QOBUZ_BROWSE.
        val type = when(menuId) {
            QobuzMenuId.QOBUZ_FAVOURITE_ALBUMS,
            QobuzMenuId.QOBUZ_FAVOURITE_TRACKS,
            QobuzMenuId.QOBUZ_FAVOURITE_ARTISTS -> AnalyticsEventType.QOBUZ_FAVOURITES
            else -> AnalyticsEventType.QOBUZ_BROWSE
        }

        // Selection label chosen by the menu id's position in QobuzMenuId
        val event = when(menuId.ordinal) {
            // The label depends on enum position, not on the id's name, so reordering or inserting
            // QobuzMenuId constants changes which ids get which label. Ordinals without a case
            // give null and nothing is logged. Ordinals 9 and 10 share one label.
            4 -> "QOBUZ_FAVOURITES"
            11 -> "QOBUZ_RECOMMENDATIONS"
            1 -> "QOBUZ_SEARCH"
            2 -> "QOBUZ_PLAYLISTS"
            5 -> "QOBUZ_FAVOURITE_ARTISTS"
            6 -> "QOBUZ_FAVOURITE_TRACKS"
            7 -> "QOBUZ_FAVOURITE_ALBUMS"
            9, 10 -> "QOBUZ_PURCHASES"
            else -> null
        }

        // Sends the label as the MenuSelection parameter of an event of the type chosen above.
        event?.let {
            AnalyticsHelper.logEvent(type, "MenuSelection", it)
        }
    }
}
