/*
 * Builds the content menu for one category and routes taps on it to the view's navigation methods.
 * On register it adds one entry for each of playlists, albums and tracks that the Category says it
 * has, all tagged with the category's full path, and then subscribes to taps. A tap is matched on
 * the entry's menu id, and the view is asked to show that kind of content for the entry's path.
 */
package com.miretro.streammagic.library.tidal.browsing;

import com.miretro.streammagic.R;
import com.miretro.streammagic.common.BasePresenter;
import com.miretro.streammagic.common.BasePresenterView;
import com.miretro.streammagic.library.tidal.model.TidalDynamicMenuId;
import com.miretro.streammagic.library.tidal.model.TidalDynamicMenuItem;
import com.miretro.streammagic.tidal.model.Category;
import com.miretro.streammagic.utils.Log;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

public class TidalCategoryBrowsePresenter extends BasePresenter<TidalCategoryBrowsePresenter.View> {

    private static final String TAG = "TCBP";

    /**
     * TidalCategoryBrowseFragment implements this contract.
     */
    interface View extends BasePresenterView {
        void addItem(TidalDynamicMenuItem item);
        Category getCategory();
        Observable<TidalDynamicMenuItem> itemClickedObservable();
        void showPlaylists(String path);
        void showAlbums(String path);
        void showTracks(String path);
    }

    @Override
    public void register(View view) {

        super.register(view);
        // super.register must run first because addItems reads getView(). The items are added
        // before taps are subscribed.
        addItems();
        addToUnsubscribe(itemClickedDisposable());
    }

    private Disposable itemClickedDisposable() {

        return getView().itemClickedObservable().subscribe((item) -> {
            // The combined path, "/" and id string is only logged; navigation receives the bare
            // path.
            StringBuilder query = new StringBuilder(item.getPath());
            query.append("/");
            query.append(item.getId().toString());
            Log.d(TAG, "click: fullPath=" + query + " id=" + item.getId());
            // Any menu id other than these three does nothing.
            switch (item.getId()) {
                case TIDAL_DYNAMIC_ID_PLAYLISTS:
                    getView().showPlaylists(item.getPath());
                    break;
                case TIDAL_DYNAMIC_ID_ALBUMS:
                    getView().showAlbums(item.getPath());
                    break;
                case TIDAL_DYNAMIC_ID_TRACKS:
                    getView().showTracks(item.getPath());
            }
        });
    }

    /**
     * The order is fixed as playlists, albums, tracks; a category with none of the three flags set
     * yields no entries.
     */
    private void addItems() {
        // All entries share this full path, so only the id tells them apart.
        String fullPath = getView().getCategory().getFullPath();
        if (getView().getCategory().getHasPlaylists())
            getView().addItem(new TidalDynamicMenuItem(
                    TidalDynamicMenuId.TIDAL_DYNAMIC_ID_PLAYLISTS,
                    R.string.tidal_playlists, R.drawable.ic_tidal_playlists, fullPath));
        if (getView().getCategory().getHasAlbums())
            getView().addItem(new TidalDynamicMenuItem(
                    TidalDynamicMenuId.TIDAL_DYNAMIC_ID_ALBUMS,
                    R.string.tidal_albums, R.drawable.ic_tidal_albums, fullPath));
        if (getView().getCategory().getHasTracks())
            getView().addItem(new TidalDynamicMenuItem(
                    TidalDynamicMenuId.TIDAL_DYNAMIC_ID_TRACKS,
                    R.string.tidal_tracks, R.drawable.ic_tidal_tracks, fullPath));
    }
}
