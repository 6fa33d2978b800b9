/*
 * Loads the user's favorite Tidal playlists page by page and removes a playlist from that
 * collection. getPlaylistsDisposable builds the paged request chain with getFavoritePlaylists,
 * runs it on the IO scheduler and hands each page to the view on the main thread as it arrives.
 * The inherited tidalClientControlPoint makes the calls, and the sort order comes from the shared
 * SortOrders settings.
 */
package com.miretro.streammagic.library.tidal.favorites;

import com.miretro.streammagic.library.sortby.SortOrders;
import com.miretro.streammagic.library.tidal.TidalPlaylistsPresenter;
import com.miretro.streammagic.library.tidal.TidalUtils;
import com.miretro.streammagic.tidal.TidalClientControlPoint;
import com.miretro.streammagic.tidal.model.DatedPlaylist;
import com.miretro.streammagic.tidal.model.Playlist;
import com.miretro.streammagic.tidal.model.response.FavoritePlaylistsResponse;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class TidalFavoritePlaylistsPresenter extends TidalPlaylistsPresenter
{
    /**
     * Package-private, so only code in this package can create it.
     */
    TidalFavoritePlaylistsPresenter(TidalClientControlPoint tidalClientControlPoint, String path)
    {
        super(tidalClientControlPoint, path);
    }

    //region Presenter Methods

    @Override
    protected Disposable getPlaylistsDisposable()
    {
        // Each page is delivered on its own, so the view gets showLoading(false), showEmpty and
        // addContents once per page and has to append rather than replace. An error ends the
        // chain, and pages already shown stay in place.
        return getFavoritePlaylists(0)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(disposable -> getView().showLoading(true))
                .subscribe(favoritePlaylistsResponse -> {
                    getView().showLoading(false);
                    getView().showEmpty(favoritePlaylistsResponse.getTotalNumberOfItems() == 0);
                    // fromIterable has no scheduler of its own, so blockingGet returns at once
                    // with the DatedPlaylist wrappers unwrapped into Playlists.
                    getView().addContents(Observable.fromIterable(favoritePlaylistsResponse.getPlaylists())
                            .map(DatedPlaylist::getPlaylist)
                            .toList()
                            .blockingGet());
                }, this::handleException);
    }
    //endregion

    //region Support Methods

    // Fetches pages of 30 and keeps requesting the next page while a full page comes back
    private Observable<FavoritePlaylistsResponse> getFavoritePlaylists(int offset)
    {
        // The next offset is the response's own offset plus PAGE_SIZE. With a page size of 10 and
        // 25 favorites, requests go to offsets 0, 10 and 20, and the 5-item page ends the chain.
        return tidalClientControlPoint.getFavoritePlaylists(offset, TidalUtils.PAGE_SIZE, SortOrders.INSTANCE.getPlaylists().getOrder(), SortOrders.INSTANCE.getPlaylists().getDirection())
                .concatMap(favoritePlaylistsResponse -> {
                    if (favoritePlaylistsResponse.getPlaylists().size() < TidalUtils.PAGE_SIZE)
                    {
                        return Observable.just(favoritePlaylistsResponse);
                    }
                    else
                    {
                        return Observable.just(favoritePlaylistsResponse).concatWith(getFavoritePlaylists(favoritePlaylistsResponse.getOffset() + TidalUtils.PAGE_SIZE));
                    }
                });
    }

    protected void removeFromMyCollection(Playlist playlist)
    {
        // After a successful removal, the shared favorite-id set is refreshed before the row is
        // dropped from the view. On failure, only a message naming the playlist is shown.
        addToUnsubscribe(tidalClientControlPoint.removeFavoritePlaylist(playlist.getUuid())
                .subscribe(responseBody -> {
                    getView().showRemovedFromCollection(playlist.getTitle());
                    TidalFavoriteIds.getInstance().refresh();
                    getView().removeItem(playlist.getUuid());
                }, throwable -> getView().showFailedToRemoveFromMyCollection(playlist.getTitle())));
    }
    //endregion
}
