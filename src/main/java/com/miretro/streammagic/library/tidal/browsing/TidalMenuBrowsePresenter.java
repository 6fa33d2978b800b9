/*
 * Turns taps on a TIDAL menu list into navigation calls on its view and carries out logout. On
 * register it subscribes to the view's click stream. Each emitted position is looked up among the
 * children of the view's current menu item, and the child's TidalMenuId picks one show method,
 * passing the item itself, a category type, or a display path from TidalUtils.menuIdToPath. Logout
 * runs as an asynchronous request whose success handler clears the tokens and hands control back
 * to the view. Each subscription is passed to the base class's addToUnsubscribe.
 */
package com.miretro.streammagic.library.tidal.browsing;

import com.miretro.streammagic.library.tidal.TidalUtils;
import com.miretro.streammagic.library.tidal.common.TidalBasePresenter;
import com.miretro.streammagic.library.tidal.favorites.TidalFavoriteIds;
import com.miretro.streammagic.library.tidal.model.TidalMenuId;
import com.miretro.streammagic.library.tidal.model.TidalMenuItem;
import com.miretro.streammagic.tidal.TidalAuthManager;
import com.miretro.streammagic.tidal.TidalClientControlPoint;
import com.miretro.streammagic.tidal.model.CategoryItemType;
import com.miretro.streammagic.utils.Log;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class TidalMenuBrowsePresenter extends TidalBasePresenter<TidalMenuBrowsePresenter.View> {

    private static final String TAG = "TBP";

    public TidalMenuBrowsePresenter() {
        super(null);
    }

    @Override
    public void register(View view) {

        // Runs before the subscription below, which reaches the view through getView().
        super.register(view);

        // Runs on every register, so once for each resume of the fragment.
        TidalFavoriteIds.init(TidalClientControlPoint.getInstance());

        // A new click subscription is made on each register, matching the fragment's register in
        // onResume and unregister in onPause.
        this.addToUnsubscribe(this.menuItemClickedDisposable());
    }


    private Disposable menuItemClickedDisposable() {
        return this
                .getView()
                .menuItemClickedObservable()
                .subscribe(integer -> {
                    // The position indexes the children of the view's current menu item, the same
                    // list the fragment's adapter was built from.
                    Log.d(TAG, "item clicked " + this.getView().getMenuItem().getItems().get(integer).toString());

                    TidalMenuItem item = this.getView().getMenuItem().getItems().get(integer);            // the clicked item
                    TidalMenuId id = this.getView().getMenuItem().getItems().get(integer).getId();

                    // Folder ids open a nested menu level with the clicked item, while leaf ids
                    // open a list screen named by a path; for example TIDAL_ALBUMS_NEW gives
                    // showTidalAlbums(menuIdToPath(TIDAL_ALBUMS_NEW)), which the fragment forwards
                    // to browseTidalAlbums. An id with no case here causes no navigation, but
                    // logToAnalytics still runs.
                    switch (id) {
                        case TIDAL_TOP_LEVEL_FOLDER:
                            this.getView().showTidalFolder(item);
                            break;
                        case TIDAL_HOME_FOLDER:
                            // Home does not open a menu level; it opens the category browser with
                            // FEATURED.
                            this.getView().showTidalCategory(CategoryItemType.FEATURED);
                            break;
                        case TIDAL_MY_COLLECTION_FOLDER:
                        case TIDAL_MY_COLLECTION_PLAYLISTS_FOLDER:
                        case TIDAL_PLAYLISTS_FOLDER:
                        case TIDAL_ALBUMS_FOLDER:
                        case TIDAL_TRACKS_FOLDER:
                        case TIDAL_RISING_FOLDER:
                            this.getView().showTidalFolder(item);
                            break;
                        case TIDAL_PLAYLISTS_NEW:
                            // New, recommended, local and exclusive playlists open the same screen
                            // and differ only in the path string passed.
                            this.getView().showTidalPlaylists(TidalUtils.menuIdToPath(id));
                            break;
                        case TIDAL_PLAYLISTS_RECOMMENDED:
                            this.getView().showTidalPlaylists(TidalUtils.menuIdToPath(id));
                            break;
                        case TIDAL_PLAYLISTS_LOCAL:
                            this.getView().showTidalPlaylists(TidalUtils.menuIdToPath(id));
                            break;
                        case TIDAL_PLAYLISTS_EXCLUSIVE:
                            this.getView().showTidalPlaylists(TidalUtils.menuIdToPath(id));
                            break;
                        case TIDAL_MY_FAVORITE_PLAYLISTS:
                            this.getView().showTidalFavoritePlaylists(TidalUtils.menuIdToPath(id));
                            break;
                        case TIDAL_MY_PLAYLISTS:
                            // The user's own playlists use a separate screen from the favourite
                            // playlists above.
                            this.getView().showTidalUserPlaylists(TidalUtils.menuIdToPath(id));
                            break;
                        case TIDAL_ALBUMS_NEW:
                            this.getView().showTidalAlbums(TidalUtils.menuIdToPath(id));
                            break;
                        case TIDAL_ALBUMS_RECOMMENDED:
                            this.getView().showTidalAlbums(TidalUtils.menuIdToPath(id));
                            break;
                        case TIDAL_ALBUMS_TOP20:
                            this.getView().showTidalAlbums(TidalUtils.menuIdToPath(id));
                            break;
                        case TIDAL_ALBUMS_LOCAL:
                            this.getView().showTidalAlbums(TidalUtils.menuIdToPath(id));
                            break;
                        case TIDAL_MY_ALBUMS:
                            this.getView().showTidalFavoriteAlbums(TidalUtils.menuIdToPath(id));
                            break;
                        case TIDAL_TRACKS_NEW:
                            this.getView().showTidalTracks(TidalUtils.menuIdToPath(id));
                            break;
                        case TIDAL_TRACKS_RECOMMENDED:
                            this.getView().showTidalTracks(TidalUtils.menuIdToPath(id));
                            break;
                        case TIDAL_TRACKS_TOP20:
                            this.getView().showTidalTracks(TidalUtils.menuIdToPath(id));
                            break;
                        case TIDAL_TRACKS_LOCAL:
                            this.getView().showTidalTracks(TidalUtils.menuIdToPath(id));
                            break;
                        case TIDAL_MY_TRACKS:
                            this.getView().showTidalFavoriteTracks(TidalUtils.menuIdToPath(id));
                            break;
                        case TIDAL_RISING_ALBUMS:
                            this.getView().showTidalAlbums(TidalUtils.menuIdToPath(id));
                            break;
                        case TIDAL_RISING_TRACKS:
                            this.getView().showTidalTracks(TidalUtils.menuIdToPath(id));
                            break;
                        case TIDAL_GENRES:
                            // Genres and moods also go to the category browser, each with its own
                            // CategoryItemType.
                            this.getView().showTidalCategory(CategoryItemType.GENRE);
                            break;
                        case TIDAL_MOODS:
                            this.getView().showTidalCategory(CategoryItemType.MOOD);
                            break;
                        case TIDAL_MY_ARTISTS:
                            this.getView().showTidalFavoriteArtists(TidalUtils.menuIdToPath(id));
                            break;
                        case TIDAL_SEARCH:
                            this.getView().showTidalSearch();
                            break;
                        case TIDAL_LOGOUT:
                            // Logout does not navigate at once; it starts the request below and
                            // the view is told to leave only after a response arrives.
                            this.addToUnsubscribe(logoutDisposable());
                    }
                    logToAnalytics(item);

                });
    }

    /**
     * The logout call runs on the io scheduler and is observed on the main thread because its
     * handlers touch the view; doOnSubscribe shows the loading indicator before the request
     * starts. The response code is logged but not checked, so any response hides the indicator,
     * clears the stored tokens and then calls the view's tidalLogout, while errors go to
     * handleException.
     */
    Disposable logoutDisposable() {
        return TidalClientControlPoint
                .getInstance()
                .logout()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(disposable -> this.getView().showLoading(true))
                .subscribe(
                        response -> {
                            Log.d(TAG, "invalidateTokens code=" + response.code());
                            this.getView().showLoading(false);
                            // Tokens are cleared before the view is told to leave the TIDAL
                            // screens.
                            TidalAuthManager.getInstance().invalidateTokens();
                            this.getView().tidalLogout();
                        },
                        this::handleException
                );
    }


    private void logToAnalytics(TidalMenuItem item) {
    }


    // view interface

    interface View extends TidalBasePresenter.View {
        /**
         * Emits tapped positions that index into getMenuItem().getItems(); the presenter
         * subscribes to it on every register.
         */
        Observable<Integer> menuItemClickedObservable();

        void showTidalFolder(TidalMenuItem tidalMenuItem);

        void showTidalTracks(String displayPath);

        void showTidalFavoriteTracks(String displayPath);

        void showTidalFavoriteAlbums(String displayPath);

        void showTidalFavoritePlaylists(String displayPath);

        TidalMenuItem getMenuItem();

        void showTidalAlbums(String displayPath);

        void showTidalPlaylists(String displayPath);

        void showTidalSearch();

        void tidalLogout();

        /**
         * Takes a CategoryItemType constant, such as FEATURED, GENRE or MOOD.
         */
        void showTidalCategory(int selectionType);

        void showTidalFavoriteArtists(String displayPath);

        void showTidalUserPlaylists(String displayPath);
    }

}
