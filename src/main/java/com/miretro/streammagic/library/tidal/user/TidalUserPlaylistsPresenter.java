/*
 * Loads all of the user's playlists page by page in the current sort order and adds each page to
 * the view as it arrives.
 */
package com.miretro.streammagic.library.tidal.user;

import com.miretro.streammagic.library.sortby.SortOrders;
import com.miretro.streammagic.library.tidal.TidalPlaylistsPresenter;
import com.miretro.streammagic.library.tidal.TidalUtils;
import com.miretro.streammagic.tidal.TidalClientControlPoint;
import com.miretro.streammagic.tidal.model.response.PlaylistsResponse;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class TidalUserPlaylistsPresenter extends TidalPlaylistsPresenter {

    TidalUserPlaylistsPresenter(TidalClientControlPoint tidalClientControlPoint, String path) {
        super(tidalClientControlPoint, path);
    }

    @Override
    protected Disposable getPlaylistsDisposable() {
        // Each page is delivered on the main thread and appended; the empty flag comes from the
        // response total and is recomputed for every page.
        return getUserPlaylists(0)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(action -> getView().showLoading(true))
                .subscribe(playlistsResponse -> {
                    getView().showLoading(false);
                    getView().showEmpty(playlistsResponse.getTotalNumberOfItems() == 0);
                    getView().addContents(playlistsResponse.getPlaylists());
                }, exception -> handleException(exception));
    }

    /**
     * Requests the page at startPosition. A page with fewer than PAGE_SIZE playlists is the last;
     * otherwise the next request starts at the response's offset plus PAGE_SIZE. Sort order and
     * direction are read from SortOrders each time a page is requested, because the recursive call
     * runs only when the previous page arrives.
     */
    private Observable<PlaylistsResponse> getUserPlaylists(int startPosition) {
        return tidalClientControlPoint.getUserPlaylists(startPosition, TidalUtils.PAGE_SIZE, SortOrders.INSTANCE.getPlaylists().getOrder(), SortOrders.INSTANCE.getPlaylists().getDirection())
                .concatMap(playlistsResponse -> playlistsResponse.getPlaylists().size() < TidalUtils.PAGE_SIZE ?
                        Observable.just(playlistsResponse) : Observable.just(playlistsResponse).concatWith(getUserPlaylists(playlistsResponse.getOffset() + TidalUtils.PAGE_SIZE)));
    }
}
